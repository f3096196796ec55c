/*
 * An immutable event with a single final flag, set in the constructor and read through isRefresh.
 */
package com.example.chemai.data.event;

/**
 * 车库有变化时发出，我的页面收到后重新获取车辆列表
 */
public class EventRefreshGarageListBean {
    private final boolean refresh;

    public EventRefreshGarageListBean(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
