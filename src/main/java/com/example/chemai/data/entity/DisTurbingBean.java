/*
 * Result of switching do-not-disturb for a group chat, holding the new status value.
 */
package com.example.chemai.data.entity;

/**
 * 群聊免打扰的结果：status 为 0 时免打扰
 */
public class DisTurbingBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
