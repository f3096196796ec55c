/*
 * Keeps the view attached to a presenter and gives request callbacks one shared path. A reply that
 * arrives after detachView is dropped. Otherwise the loading dialog is closed and the result goes
 * to success or failed. Answer reads view when it is created and again when the reply arrives, so
 * detaching in the screen's teardown is what keeps late replies away from a destroyed screen.
 */
package com.example.chemai.base;

import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

/**
 * 视图管理类的基类。view 在界面销毁后为 null，回调里先判空。
 */
public abstract class AbstractPresenter<V> implements BasePresenter<V> {
    /**
     * Set by attachView and cleared by detachView. Every Answer callback tests it before touching
     * the screen.
     */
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

    /**
     * 回调的公共部分：界面已销毁则忽略；code 为 "0" 时交给 success，否则交给 failed（默认提示服务器的 message）。
     * loading 为 true 时请求期间显示加载框。回复按匿名子类写明的 BaseBean 类型解析
     */
    protected abstract class Answer<B extends BaseBean> extends HttpCallBack<B> {
        /**
         * Remembered from construction so that only callbacks that opened the dialog close it
         * again.
         */
        private final boolean loading;

        protected Answer() {
            this(false);
        }

        protected Answer(boolean loading) {
            this.loading = loading;
            // With no view attached, no dialog is opened. A later reply would also return early,
            // because view is still null.
            if (loading && view != null) {
                ((BaseView) view).showLoadingDialog();
            }
        }

        protected abstract void success(B bean);

        protected void failed(int code, String message) {
            ((BaseView) view).showErrorMsg(message);
        }

        @Override
        public void onResponse(B bean) {
            // Returning here also skips failed, whose default casts view without a null check.
            if (view == null) return;
            if (loading) ((BaseView) view).dismissLoadingDialog();
            if ("0".equals(bean.getCode())) {
                success(bean);
            } else {
                // A reply whose code is not "0" has no transport error code of its own, so -1
                // keeps it apart from the codes that onFailed passes on.
                failed(-1, bean.getMessage());
            }
        }

        @Override
        public void onFailed(com.example.framwork2.net.Throwable error) {
            if (view == null) return;
            if (loading) ((BaseView) view).dismissLoadingDialog();
            failed(error.getCode(), error.getMessage());
        }
    }
}
