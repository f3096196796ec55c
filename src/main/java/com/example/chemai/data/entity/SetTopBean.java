/*
 * Holds only the pin flag from a group pin request; an unset value reads 0, which is not pinned.
 */
package com.example.chemai.data.entity;

/**
 * 群聊置顶的结果：is_top 为 1 时置顶
 */
public class SetTopBean {
    private int is_top;

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }
}
