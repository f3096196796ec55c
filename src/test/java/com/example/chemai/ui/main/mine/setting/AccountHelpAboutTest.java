/*
 * Drives the account security, about, help and feedback screens in Robolectric and checks each
 * result against the test server's store. Each test logs in with its own phone number, opens
 * screens through the shared open and shows helpers, clicks views by id, then waits on toasts,
 * view text or store rows. Assertions on store rows such as the user's openid or the feedback
 * table rely on the store handing out the same objects the screens' requests update.
 */
package com.example.chemai.ui.main.mine.setting;

import static com.example.chemai.AppTestSupport.login;
import static com.example.chemai.AppTestSupport.nextStarted;
import static com.example.chemai.AppTestSupport.server;
import static com.example.chemai.AppTestSupport.waitFor;
import static com.example.chemai.ui.main.mine.setting.PrivacyScreensTest.open;
import static com.example.chemai.ui.main.mine.setting.PrivacyScreensTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.ui.main.mine.setting.helpfeedback.FeedBackActivity;
import com.example.chemai.ui.main.mine.setting.helpfeedback.HelpFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Account security, about, help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountHelpAboutTest {

    /**
     * Replaces the whole text of the EditText with the given id, so typing a second time
     * overwrites the first value rather than appending.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Blocks until the most recent toast has exactly this text; an older toast with the same text
     * also passes, so call order matters.
     */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unbindWechatThenChangePhoneWithCodeAndLogInWithIt() {
        // The store user is marked as WeChat-bound, and the cached account in BaseApplication is
        // too, so the screen opens in the bound state.
        AccountInfo me = login("13900000905");
        JSONObject user = server().store.user(me.getUuid());
        user.put("openid", "wx905");
        me.setOpenid("wx905");
        BaseApplication.getInstance().setmAccountInfo(me);
        AccountSecurityActivity activity = open(AccountSecurityActivity.class);
        assertTrue(shows(activity, "13900000905") && shows(activity, "已绑定"));
        activity.findViewById(R.id.account_wx_unbind_btn).performClick();
        waitFor(() -> shows(activity, "未绑定"));
        assertEquals("", user.getString("openid"));
        type(activity, R.id.account_new_phone_et, "13900000906");
        activity.findViewById(R.id.account_send_code_btn).performClick();
        toast("验证码已发送");
        String code = server().store.smsCodes.get("13900000906");
        // Picks a code certain to differ from the sent one: if the store holds 000000 it types
        // 111111, otherwise it types 000000.
        type(activity, R.id.account_code_et, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.account_change_btn).performClick();
        toast("验证码错误");
        // Overwrites the wrong code with the one the store recorded for 13900000906, so the same
        // button now succeeds.
        type(activity, R.id.account_code_et, code);
        activity.findViewById(R.id.account_change_btn).performClick();
        toast("手机号已更换");
        assertTrue(shows(activity, "13900000906"));
        // Logging in with the new number must return the same uuid, which shows the account's
        // phone was changed rather than a second account created.
        assertEquals(me.getUuid(), login("13900000906").getUuid());
    }

    @Test
    public void aboutShowsServersNewestVersion() {
        login("13900000907");
        AboutActivity activity = open(AboutActivity.class);
        // The newer version arrives from the server, so this waits. The current version text is
        // asserted only afterwards, once the screen has loaded.
        waitFor(() -> shows(activity, "发现新版本 1.1.0"));
        assertTrue(shows(activity, "当前版本 1.0.0"));
    }

    @Test
    public void helpListThenFeedbackWithTextAndPicture() throws Exception {
        AccountInfo me = login("13900000908");
        HelpFeedbackActivity help = open(HelpFeedbackActivity.class);
        waitFor(() -> shows(help, "如何认证我的车辆？"));
        help.findViewById(R.id.setting_list_btn).performClick();
        Intent opened = nextStarted(help);
        assertEquals(FeedBackActivity.class.getName(), opened.getComponent().getClassName());
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, opened).setup().get();
        List<JSONObject> stored = server().store.table("feedbacks");
        // The feedback list is read live, so its size before submitting marks the index where the
        // new row will appear.
        int before = stored.size();
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        // Asserted without waiting: an empty submission is refused on the spot, and no row is
        // added.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        RecyclerView pictures = feedback.findViewById(R.id.feedback_image_rc);
        // Before any pick, the picture grid holds one tile, the add tile at position 0.
        waitFor(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).findViewById(R.id.item_add_rl).performClick();
        Intent pick = nextStarted(feedback);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // Returns the three-byte temp file as the ACTION_PICK result, which adds a second tile to
        // the grid.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> pictures.getChildCount() == 2);
        type(feedback, R.id.feedback_content_et, "车标显示不全");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        waitFor(feedback::isFinishing);
        // The row at index before is the one this submission added, and the next line confirms
        // that exactly one row was added.
        JSONObject row = stored.get(before);
        assertEquals(before + 1, stored.size());
        // Type 1 is the plain feedback case, unlike the 3 passed in by a group complaint.
        assertEquals(me.getUuid() + "|车标显示不全|1", row.getString("user_uuid") + "|" + row.getString("content") + "|" + row.getString("type"));
        String url = row.getString("images");
        // The stored images value is a URL whose part after /files/ keys the store's file map. The
        // uploaded content must be the 3 bytes written above.
        assertEquals(3, server().store.files.get(url.substring(url.indexOf("/files/") + "/files/".length())).length);
    }

    @Test
    public void groupComplaintCarriesTypeAndGroupAndABoundPhoneIsRefused() {
        login("13900000909");
        Bundle extras = new Bundle();
        extras.putString("type", "3");
        extras.putString("to_uuid", "club_bmw_1");
        // Type 3 and to_uuid come in as intent extras, the way a group complaint opens the
        // feedback screen.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, new Intent().putExtras(extras)).setup().get();
        type(feedback, R.id.feedback_content_et, "群内广告");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        waitFor(feedback::isFinishing);
        List<JSONObject> stored = server().store.table("feedbacks");
        JSONObject row = stored.get(stored.size() - 1);
        assertEquals("3 club_bmw_1", row.getString("type") + " " + row.getString("to_uuid"));

        // The same test then checks the phone-change refusal on a number that already belongs to
        // another account.
        AccountSecurityActivity security = open(AccountSecurityActivity.class);
        type(security, R.id.account_new_phone_et, "13900000908");
        security.findViewById(R.id.account_send_code_btn).performClick();
        toast("验证码已发送");
        // The code is the correct one, so the refusal can only come from the number being taken.
        type(security, R.id.account_code_et, server().store.smsCodes.get("13900000908"));
        security.findViewById(R.id.account_change_btn).performClick();
        // Expects the store to already hold an account for 13900000908, the number the help test
        // logs in with.
        toast("该手机号已被绑定");
    }
}
