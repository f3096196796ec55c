/*
 * Posts the code request and the login request as JSON through the shared network manager, and
 * forwards each successful response to the view. Both use Answer callbacks built with true. Only
 * success is overridden here, so every other outcome is left to Answer.
 */
package com.example.chemai.ui.login;

import com.example.chemai.base.AbstractPresenter;
import com.example.chemai.base.BaseBean;
import com.example.chemai.data.configconstant.UrlConstant;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.net.AppNetManager;

import java.util.HashMap;

/**
 * 描述：登录视图管理类
 */
public class LoginPresenter extends AbstractPresenter<LoginContract.View> implements LoginContract.presenter {

    @Override
    public void sendCode(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.GET_CODE, params, new Answer<BaseBean>(true) {
            @Override
            protected void success(BaseBean response) {
                view.sendCodeSuccess();
            }
        });
    }

    @Override
    public void login(HashMap<String, Object> params) {
        AppNetManager.getInstance().handPostJson(UrlConstant.LOGIN, params, new Answer<BaseBean<AccountInfo>>(true) {
            @Override
            protected void success(BaseBean<AccountInfo> response) {
                // Only the data payload, the account, reaches the view; the rest of the response
                // is dropped.
                view.loginSuccess(response.getData());
            }
        });
    }
}
