/*
 * An immutable event that carries a refresh flag, a refresh-all flag, the target conversation id
 * and an untyped payload, all final and fixed at construction. data is an Object, so a receiver
 * must cast it.
 */
package com.example.chemai.data.event;

/**
 * 会话相关的本地资料（好友、群组、置顶、免打扰）变了，会话列表应刷新
 */
public class EventRefreshConversationMessage {
    private final boolean refresh;
    private final boolean refreshAll;
    private final String targetId;
    private final Object data;

    public EventRefreshConversationMessage(boolean refresh, boolean refreshAll, String targetId, Object data) {
        this.refresh = refresh;
        this.refreshAll = refreshAll;
        this.targetId = targetId;
        this.data = data;
    }
}
