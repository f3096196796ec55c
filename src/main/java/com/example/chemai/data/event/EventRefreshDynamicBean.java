/*
 * An immutable event with three final fields set once in the constructor. gambitId names the
 * topic, attention carries its follow state, and isRefresh returns the refresh flag.
 */
package com.example.chemai.data.event;

/**
 * 话题的关注变了，动态列表重新加载
 */
public class EventRefreshDynamicBean {
    private final boolean refresh;
    private final String gambitId;
    private final boolean attention;

    public EventRefreshDynamicBean(boolean refresh, String gambitId, boolean attention) {
        this.refresh = refresh;
        this.gambitId = gambitId;
        this.attention = attention;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
