/*
 * An immutable event: both fields are final and set once in the constructor. A receiver chooses
 * between updating one post and reloading the list by whether getCircelDetailBean is null. refresh
 * is a separate flag, read through isRefresh.
 */
package com.example.chemai.data.event;

import com.example.chemai.data.entity.CircelDetailBean;

/**
 * 动态变了：带详情时只更新这一条，不带时整个列表重新加载
 */
public class EventCircelRefreshBean {
    private final boolean refresh;
    private final CircelDetailBean circelDetailBean;

    public EventCircelRefreshBean(boolean refresh, CircelDetailBean circelDetailBean) {
        this.refresh = refresh;
        this.circelDetailBean = circelDetailBean;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public CircelDetailBean getCircelDetailBean() {
        return circelDetailBean;
    }
}
