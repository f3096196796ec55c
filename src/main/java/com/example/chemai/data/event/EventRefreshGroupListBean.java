/*
 * An immutable event that pairs a refresh flag with the uuid of the group that was left; both are
 * final and set once in the constructor.
 */
package com.example.chemai.data.event;

/**
 * 退出群后，群列表应刷新（groupUuid 为离开的群）
 */
public class EventRefreshGroupListBean {
    private final boolean refresh;
    private final String groupUuid;

    public EventRefreshGroupListBean(boolean refresh, String groupUuid) {
        this.refresh = refresh;
        this.groupUuid = groupUuid;
    }
}
