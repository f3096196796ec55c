/*
 * Starts the welcome screen, grants its permissions, lets three seconds of main-looper time pass,
 * then checks where it goes: login when no account exists, or main with IM connected after a
 * login.
 */
package com.example.chemai.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.example.chemai.AppTestSupport;
import com.example.chemai.ui.login.LoginActivity;
import com.example.chemai.widget.im.rongim.IMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private WelcomeActivity startAndWait() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // the permission dialog: the user grants both
        shadowOf(activity).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The screen must have asked for a permission before the result is delivered by hand.
        assertTrue(shadowOf(activity).getLastRequestedPermission() != null);
        // Delivers the grant with request code 1, which is how the user's answer in the dialog
        // reaches the activity.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs the main looper for three seconds so the delayed navigation happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void withoutAccountOpensLogin() {
        AppTestSupport.server();
        WelcomeActivity activity = startAndWait();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAccountConnectsImAndOpensMain() {
        AppTestSupport.login("13800000001");
        WelcomeActivity activity = startAndWait();
        // The IM connection must be in place by the time main is started.
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, IMManager.getInstance().getConnectStatus());
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(activity).getComponent().getClassName());
    }
}
