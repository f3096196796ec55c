package com.example.chemai.data.entity;

/**
 * 修改群名称的结果（界面不读其中的字段）
 */
public class UpdataGroupNameBean {
}
