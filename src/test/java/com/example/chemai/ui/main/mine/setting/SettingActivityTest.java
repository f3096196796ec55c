/*
 * Tests the settings hub's clear-cache and logout actions with Robolectric. Clearing must empty
 * files both nested and at the top of the cache directory. Logout must first show a confirmation
 * dialog, then sign out of the RongCloud IM connection, replace the friend DAO and start the login
 * screen with FLAG_ACTIVITY_CLEAR_TASK. A fresh welcome screen must then route back to login.
 */
package com.example.chemai.ui.main.mine.setting;

import static com.example.chemai.AppTestSupport.login;
import static com.example.chemai.AppTestSupport.nextStarted;
import static com.example.chemai.ui.main.mine.setting.PrivacyScreensTest.open;
import static com.example.chemai.ui.main.mine.setting.PrivacyScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.ui.main.WelcomeActivity;
import com.example.chemai.utils.dao.FriendDaoUItils;
import com.example.chemai.widget.im.rongim.IMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import io.rong.imlib.RongIMClient;

/** The settings hub: clear cache and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void clearCacheEmptiesTheCaches() throws Exception {
        login("13900000910");
        SettingActivity activity = open(SettingActivity.class);
        // One file sits in a subdirectory and one sits at the cache root, so clearing must handle
        // both nested and top-level entries.
        File http = new File(activity.getCacheDir(), "http/page");
        File other = new File(activity.getCacheDir(), "picked.jpg");
        http.getParentFile().mkdirs();
        Files.write(http.toPath(), new byte[]{1});
        Files.write(other.toPath(), new byte[]{1});
        tap(activity.findViewById(R.id.setting_clear_ll));
        // tap idles the main looper, so the toast can be read right away without waitFor.
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(http.exists() || other.exists());
    }

    @Test
    public void logoutOpensLoginAndARestartStaysThere() {
        // Connecting IM with the session token gives logout a connection to sign out of, which the
        // assertion after the confirm click checks.
        IMManager.getInstance().connectIM(login("13900000911").getToken(), true, null);
        // The current DAO instance is kept so the test can check that logout swaps it for a new
        // one.
        FriendDaoUItils friends = BaseApplication.getInstance().getFriendDaoUtil();
        SettingActivity activity = open(SettingActivity.class);
        tap(activity.findViewById(R.id.setting_loginout));
        // The logout row only opens a confirmation dialog, so no activity has started yet.
        assertNull(nextStarted(activity));
        ShadowDialog.getLatestDialog().findViewById(R.id.out_login_confirm_btn).performClick();
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.SIGN_OUT, RongIMClient.getInstance().getCurrentConnectionStatus());
        assertNotSame(friends, BaseApplication.getInstance().getFriendDaoUtil());
        Intent next = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masks the intent flags so other flags set alongside CLEAR_TASK do not fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(welcome).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 1 with a granted phone-state permission lets the welcome screen continue
        // past its permission step.
        welcome.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Advances the main looper by three seconds so delayed navigation from the welcome screen
        // runs. With no session left, it must open login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }
}
