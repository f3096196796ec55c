/*
 * An immutable event holding one final flag that is fixed at construction; post it with true to
 * make the list reload.
 */
package com.example.chemai.data.event;

/**
 * 通知通讯录从服务器重新加载好友列表（isRefresh 为 false 时忽略）
 */
public class EventRefreshFriendListBean {
    private final boolean refresh;

    public EventRefreshFriendListBean(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
