package com.example.chemai.data.entity;

/**
 * 点赞列表的一项（详情的契约里有这个列表，界面从不请求也不读它）
 */
public class InterationBean {
}
