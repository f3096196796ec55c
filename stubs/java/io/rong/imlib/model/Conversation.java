/* Stand-in for RongCloud's conversation (see io.rong.imlib.RongIMClient): its type, target and latest message. */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;
    private boolean top;
    private ConversationNotificationStatus notificationStatus;

    public Conversation(ConversationType type, String targetId, Message latestMessage) {
        this.conversationType = type;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
    }

    public ConversationType getConversationType() { return conversationType; }
    public String getTargetId() { return targetId; }
    public Message getLatestMessage() { return latestMessage; }
    public long getSentTime() { return latestMessage == null ? 0 : latestMessage.getSentTime(); }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public ConversationNotificationStatus getNotificationStatus() { return notificationStatus; }
    public void setNotificationStatus(ConversationNotificationStatus status) { this.notificationStatus = status; }

    public enum ConversationType {
        /**
         * This stub has only two types, so valueOf throws on the SDK's other type names, such as
         * CHATROOM or SYSTEM.
         */
        PRIVATE, GROUP;

        /** The lower-case name used in conversation URIs ("private", "group"). */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }
}
