package com.example.chemai.widget.im.rongim.model;

/**
 * 异步加载的结果（信息提供者的 LiveData 所带的值）
 */
public class Resource<T> {
}
