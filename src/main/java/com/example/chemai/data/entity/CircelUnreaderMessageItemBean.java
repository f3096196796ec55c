/*
 * Unread notification count, plus one avatar to show beside it.
 */
package com.example.chemai.data.entity;

/**
 * 圈子未读消息：条数与最近一条发送人的头像
 */
public class CircelUnreaderMessageItemBean {
    public int num;
    public String head_url;

    public int getNum() { return num; }
    public String getHead_url() { return head_url; }
}
