/*
 * Login MVP contract: the presenter takes request maps for sending the SMS code and for logging
 * in, and the view gets one success callback for each.
 */
package com.example.chemai.ui.login;

import com.example.chemai.base.BasePresenter;
import com.example.chemai.base.BaseView;
import com.example.chemai.data.entity.AccountInfo;

import java.util.HashMap;

/**
 * 登录：发送短信验证码，以手机号和验证码登录
 */
public interface LoginContract {

    interface presenter extends BasePresenter<View> {
        void sendCode(HashMap<String, Object> params);

        void login(HashMap<String, Object> params);
    }

    interface View extends BaseView {
        void sendCodeSuccess();

        void loginSuccess(AccountInfo accountInfo);
    }
}
