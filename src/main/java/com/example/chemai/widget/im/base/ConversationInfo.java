/*
 * Selection entry for a conversation. type and rid are fixed at construction, while the friend
 * record, the group record and the select flag are only read here and start as null, null and
 * false.
 */
package com.example.chemai.widget.im.base;

import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;

/**
 * 选择会话时的一项：type 1 为好友，2 为群聊；好友或群组资料为空时按 rid 查本地库
 */
public class ConversationInfo {
    private final int type;
    private final String rid;
    private FriendListItemDBBean friendListBean;
    private GraoupListItemDBBean graoupListItemDBBean;
    private boolean select;

    public ConversationInfo(int type, String rid) {
        this.type = type;
        this.rid = rid;
    }

    public int getType() {
        return type;
    }

    public String getRid() {
        return rid;
    }

    public FriendListItemDBBean getFriendListBean() {
        return friendListBean;
    }

    public GraoupListItemDBBean getGraoupListItemDBBean() {
        return graoupListItemDBBean;
    }

    public boolean isSelect() {
        return select;
    }
}
