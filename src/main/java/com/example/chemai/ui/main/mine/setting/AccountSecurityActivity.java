/*
 * Shows the bound phone and WeChat state, and lets the user change the phone or unbind WeChat.
 * Changing the phone takes two steps in order: send a code to the new number, then submit the
 * number and code together. The send button stays disabled from the send request until
 * sendCodeField runs. The 60-second countdown also calls sendCodeField when it ends.
 */
package com.example.chemai.ui.main.mine.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.TextUtil;

import java.util.HashMap;

/**
 * 账号与安全：绑定的手机号，凭新号码收到的验证码更换；解除微信绑定
 */
public class AccountSecurityActivity extends BaseSettingActivity {
    private TextView mPhoneTv;
    private EditText mNewPhoneEt;
    private EditText mCodeEt;
    private Button mSendCodeBtn;
    private TextView mWxTv;
    /**
     * Countdown started after a code is sent; it is kept so onDestroy can cancel it.
     */
    private CountDownTimer mTimer;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_security_layout);
        setTitle("账号与安全", true);
        mPhoneTv = findViewById(R.id.account_phone_tv);
        mNewPhoneEt = findViewById(R.id.account_new_phone_et);
        mCodeEt = findViewById(R.id.account_code_et);
        mSendCodeBtn = findViewById(R.id.account_send_code_btn);
        mWxTv = findViewById(R.id.account_wx_tv);
        mSendCodeBtn.setOnClickListener(v -> {
            String phone = mNewPhoneEt.getText().toString().trim();
            if (TextUtil.isEmpty(phone)) {
                IToast.show("请输入新手机号");
                return;
            }
            // Disabled before the request so repeated taps cannot send several codes; only
            // sendCodeField turns it back on.
            mSendCodeBtn.setEnabled(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            mPresenter.sendCode(params);
        });
        findViewById(R.id.account_change_btn).setOnClickListener(v -> {
            String phone = mNewPhoneEt.getText().toString().trim();
            String code = mCodeEt.getText().toString().trim();
            // Both fields are trimmed and must be non-empty before the change request goes out.
            if (TextUtil.isEmpty(phone) || TextUtil.isEmpty(code)) {
                IToast.show("请输入新手机号和验证码");
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_uuid", mAccountInfo.getUuid());
            params.put("phone", phone);
            params.put("code", code);
            mPresenter.changeBindPhone(params);
        });
        findViewById(R.id.account_wx_unbind_btn).setOnClickListener(v -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_uuid", mAccountInfo.getUuid());
            params.put("open_id", "");
            mPresenter.unBindWx(params);
        });
    }

    @Override
    public void loadData() {
        mPhoneTv.setText(mAccountInfo.getPhone());
        // WeChat counts as bound when the stored open id is non-empty, and the unbind button is
        // enabled only then.
        boolean bound = !TextUtil.isEmpty(mAccountInfo.getOpenid());
        mWxTv.setText(bound ? "已绑定" : "未绑定");
        findViewById(R.id.account_wx_unbind_btn).setEnabled(bound);
    }

    @Override
    public void sendCodeSuccess() {
        IToast.show("验证码已发送");
        // Counts down 60 s in 1 s steps. Each tick shows the whole seconds left by integer
        // division, so 45500 ms left reads 45秒.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendCodeBtn.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Ending the countdown reuses the reset in sendCodeField to restore the label and
                // re-enable the button.
                sendCodeField();
            }
        }.start();
    }

    @Override
    public void sendCodeField() {
        mSendCodeBtn.setEnabled(true);
        mSendCodeBtn.setText("获取验证码");
    }

    @Override
    public void changeBindPhoneSucces() {
        // The new phone is read from the input before the field is cleared below; clearing first
        // would store an empty number. The updated account is then written back to the
        // application-wide holder.
        mAccountInfo.setPhone(mNewPhoneEt.getText().toString().trim());
        BaseApplication.getInstance().setmAccountInfo(mAccountInfo);
        mNewPhoneEt.setText("");
        mCodeEt.setText("");
        IToast.show("手机号已更换");
        loadData();
    }

    @Override
    public void wxUnBindSucces(String message) {
        IToast.show(message);
        // Re-reads the account from the application-wide holder, so loadData shows whatever
        // binding state that holder now has.
        mAccountInfo = BaseApplication.getInstance().getmAccountInfo();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the ticks from touching the button after the screen is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
