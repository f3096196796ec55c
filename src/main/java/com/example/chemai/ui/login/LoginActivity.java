/*
 * Collects a phone number and SMS code and asks the presenter to send the code or log in. On login
 * success it stores the account, connects the IM client with the returned token and replaces
 * itself with the main screen. Clearing the stored account in initViews means reaching this screen
 * drops the previous session.
 */
package com.example.chemai.ui.login;

import android.os.Bundle;
import android.widget.EditText;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.ui.main.MainActivity;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.rongim.IMManager;

import java.util.HashMap;

/**
 * 登录：手机号 + 短信验证码。打开本页即表示已退出，保存的账号被清除。
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {
    private EditText mPhoneEt;
    private EditText mCodeEt;

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_layout);
        setTitle("登录", false);
        // Cleared before any request, so the old account is gone even if the new login never
        // completes.
        BaseApplication.getInstance().setmAccountInfo(null);
        mPhoneEt = findViewById(R.id.login_phone_et);
        mCodeEt = findViewById(R.id.login_code_et);
        findViewById(R.id.login_send_code_btn).setOnClickListener(v -> {
            // The input is trimmed first, so a phone made only of spaces fails the empty check.
            String phone = mPhoneEt.getText().toString().trim();
            if (TextUtil.isEmpty(phone)) {
                IToast.show("请输入手机号");
                return;
            }
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("phone", phone);
            mPresenter.sendCode(params);
        });
        findViewById(R.id.login_btn).setOnClickListener(v -> {
            String phone = mPhoneEt.getText().toString().trim();
            String code = mCodeEt.getText().toString().trim();
            // The phone is checked before the code, so at most one toast appears per tap.
            if (TextUtil.isEmpty(phone)) {
                IToast.show("请输入手机号");
                return;
            }
            if (TextUtil.isEmpty(code)) {
                IToast.show("请输入验证码");
                return;
            }
            HashMap<String, Object> params = mPresenter.getParams();
            params.put("phone", phone);
            params.put("code", code);
            mPresenter.login(params);
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void sendCodeSuccess() {
        IToast.show("验证码已发送");
    }

    @Override
    public void loginSuccess(AccountInfo accountInfo) {
        // The account is stored before the IM connection and the main screen start, so anything
        // they read from the application already sees it.
        BaseApplication.getInstance().setmAccountInfo(accountInfo);
        IMManager.getInstance().connectIM(accountInfo.getToken(), true, null);
        IntentUtils.startActivity(mContext, MainActivity.class);
        // Finishing means back from the main screen does not return to login.
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {

    }
}
