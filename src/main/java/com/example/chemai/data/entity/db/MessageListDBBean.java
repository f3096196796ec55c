/*
 * One conversation row that links a conversation id to a friend row or a group row. The two
 * references are independent fields, so a reader has to check which one is set. Nothing here stops
 * both, or neither, from being set.
 */
package com.example.chemai.data.entity.db;

/**
 * 本地会话列表的一行：会话的融云 id 与其好友或群组
 */
public class MessageListDBBean {
    private String rid;
    private FriendListItemDBBean friendListItemDBBean;
    private GraoupListItemDBBean graoupListItemDBBean;

    public String getRid() { return rid; }
    public void setRid(String rid) { this.rid = rid; }
    public FriendListItemDBBean getFriendListItemDBBean() { return friendListItemDBBean; }
    public void setFriendListItemDBBean(FriendListItemDBBean friendListItemDBBean) { this.friendListItemDBBean = friendListItemDBBean; }
    public GraoupListItemDBBean getGraoupListItemDBBean() { return graoupListItemDBBean; }
    public void setGraoupListItemDBBean(GraoupListItemDBBean graoupListItemDBBean) { this.graoupListItemDBBean = graoupListItemDBBean; }
}
