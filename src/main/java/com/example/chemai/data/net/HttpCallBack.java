/*
 * Subclass it with a concrete T, because AppNetManager reads T from the subclass by reflection.
 */
package com.example.chemai.data.net;

/**
 * 请求回调，回到主线程。返回内容按子类的泛型参数解析。
 */
public abstract class HttpCallBack<T> {
    public abstract void onResponse(T response);

    public abstract void onFailed(com.example.framwork2.net.Throwable error);
}
