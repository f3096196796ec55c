package com.example.chemai.ui.login;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.data.net.HttpCallBack;

import java.util.HashMap;

/**
 * 描述：登录视图管理类
 */
public class LoginPresenter extends AbstractPresenter<LoginContract.View> implements LoginContract.presenter {

    @Override
    public void sendCode(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.GET_CODE, params, new HttpCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    view.sendCodeSuccess();
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }
        });
    }

    @Override
    public void login(HashMap<String, Object> params) {
        view.showLoadingDialog();
        AppNetManager.getInstance().handPostJson(UrlConstant.LOGIN, params, new HttpCallBack<BaseBean<AccountInfo>>() {
            @Override
            public void onResponse(BaseBean<AccountInfo> response) {
                if (view == null) return;
                view.dismissLoadingDialog();
                if (response.getCode().equals("0")) {
                    view.loginSuccess(response.getData());
                } else {
                    view.showErrorMsg(response.getMessage());
                }
            }

            @Override
            public void onFailed(com.example.framwork2.net.Throwable error) {
                if (view == null) return;
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }
        });
    }
}
