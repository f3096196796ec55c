/*
 * Drives the login screen against the test server: the SMS code is requested, read back from the
 * server's store and entered to reach the main screen, and empty fields and a wrong code must keep
 * the user on the login screen.
 */
package com.example.chemai.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.example.chemai.AppTestSupport;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity open() {
        AppTestSupport.server();
        // The server is set up before the activity is built.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void sendCodeThenLoginOpensMain() {
        LoginActivity activity = open();
        type(activity, R.id.login_phone_et, "13900000002");
        activity.findViewById(R.id.login_send_code_btn).performClick();
        AppTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Enters the code the server generated for this phone, read from the store's smsCodes.
        type(activity, R.id.login_code_et, AppTestSupport.server.store.smsCodes.get("13900000002"));
        activity.findViewById(R.id.login_btn).performClick();
        // Finishing the login screen is the cue that login worked, so the started screen and the
        // stored account are checked after it.
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(activity).getComponent().getClassName());
        assertEquals("13900000002", BaseApplication.getInstance().getmAccountInfo().getPhone());
    }

    @Test
    public void wrongCodeShowsServerMessageAndEmptyFieldsAreRefused() {
        LoginActivity activity = open();
        activity.findViewById(R.id.login_btn).performClick();
        // The empty-field checks are asserted without waiting, so these refusals are expected
        // before any request is sent.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.login_phone_et, "13900000003");
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.login_code_et, "000000");
        activity.findViewById(R.id.login_btn).performClick();
        AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code, no other screen may have been started.
        assertNull(AppTestSupport.nextStarted(activity));
    }
}
