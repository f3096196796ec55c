package com.example.chemai;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app under Robolectric the way the launcher would: WelcomeActivity, its permissions
 * granted, its 3 s wait; then, on the login screen, logs in with the phone of -Dchemai.phone and
 * the code the stand-in server sent. Prints each screen reached and its texts. Not part of the
 * test suite: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("screen: " + activity.getClass().getSimpleName() + " " + AppTestSupport.texts(activity.getWindow().getDecorView()));
        return activity;
    }

    @Test
    public void launch() throws Exception {
        AppTestSupport.server();
        Activity welcome = open(new Intent().setClassName("com.example.chemai", "com.example.chemai.ui.main.WelcomeActivity"));
        shadowOf(welcome.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        welcome.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity screen = open(shadowOf(welcome).getNextStartedActivity());
        if (screen.getClass().getSimpleName().equals("LoginActivity")) {
            String phone = System.getProperty("chemai.phone", "13800000000");
            ((EditText) screen.findViewById(R.id.login_phone_et)).setText(phone);
            screen.findViewById(R.id.login_send_code_btn).performClick();
            AppTestSupport.waitFor(() -> AppTestSupport.server.store.smsCodes.containsKey(phone));
            ((EditText) screen.findViewById(R.id.login_code_et)).setText(AppTestSupport.server.store.smsCodes.get(phone));
            screen.findViewById(R.id.login_btn).performClick();
            AppTestSupport.waitFor(screen::isFinishing);
            open(shadowOf(screen).getNextStartedActivity());
        }
    }
}
