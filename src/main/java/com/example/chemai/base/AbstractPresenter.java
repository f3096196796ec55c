package com.example.chemai.base;

import java.util.HashMap;

/**
 * 视图管理类的基类。view 在界面销毁后为 null，回调里先判空。
 */
public abstract class AbstractPresenter<V> implements BasePresenter<V> {
    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * 每次请求一个新的参数表
     */
    public HashMap<String, Object> getParams() {
        return new HashMap<>();
    }
}
