/*
 * Callbacks every screen offers to presenters: loading dialog, error view and error message.
 */
package com.example.chemai.base;

/**
 * 所有视图的公共回调
 */
public interface BaseView {
    void showLoadingDialog();

    void dismissLoadingDialog();

    void showErrorView(String msg);

    void showErrorMsg(String msg);
}
