/* Stand-in for RongCloud IMKit's conversation-list row model (see io.rong.imkit.fragment.ConversationListFragment). */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private final Conversation conversation;
    private final String title;
    private final String content;

    public UIConversation(Conversation conversation, String title, String content) {
        this.conversation = conversation;
        this.title = title;
        this.content = content;
    }

    public String getConversationTargetId() { return conversation.getTargetId(); }
    public String getUIConversationTitle() { return title; }
    public String getConversationContent() { return content; }
    public long getUIConversationTime() { return conversation.getSentTime(); }
    public boolean getNotificationBlockStatus() { return conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB; }
}
