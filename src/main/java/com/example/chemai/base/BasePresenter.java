/*
 * Contract every presenter keeps: attach a view, then later detach it.
 */
package com.example.chemai.base;

/**
 * 视图管理类的公共接口：绑定与解绑视图
 */
public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();
}
