/*
 * Builds Rong IM messages. buildCardMessage wraps a friend's rid, nickname, avatar and uuid, plus
 * the current account's nickname, in a ContactMessage addressed to the given target and
 * conversation type.
 */
package com.example.chemai.widget.im.message;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.FriendListBean;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 构建 IM 消息
 */
public class MessageInfoUtil {

    /**
     * 好友的名片消息：名片带好友的融云 id、昵称、头像，附加信息为好友 uuid
     */
    public static Message buildCardMessage(String targetId, Conversation.ConversationType type, FriendListBean friend) {
        String sender = BaseApplication.getInstance().getmAccountInfo().getNickname();
        // Concatenating with "" turns the rid into a String, whatever its type.
        ContactMessage card = ContactMessage.obtain(friend.getRid() + "", friend.getNickname(), friend.getHead_url(), null, sender, friend.getUuid());
        return Message.obtain(targetId, type, card);
    }
}
