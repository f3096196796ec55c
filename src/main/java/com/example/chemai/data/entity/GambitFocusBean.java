/*
 * Holds the single follow flag that comes back after a follow or unfollow request.
 */
package com.example.chemai.data.entity;

/**
 * 关注或取消关注话题之后的状态（is_concern 0 未关注）
 */
public class GambitFocusBean {
    private int is_concern;

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }
}
