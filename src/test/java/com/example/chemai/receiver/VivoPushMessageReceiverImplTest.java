/*
 * Checks that vivo push broadcasts reach the app's receiver. The test sends a notification-click
 * broadcast and a registration-id broadcast to the app's package, idles the main looper so both
 * are delivered, then looks for the expected lines under log tag TAG_Test.
 */
package com.example.chemai.receiver;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VivoPushMessageReceiverImplTest {

    /**
     * True when any entry logged under TAG_Test has exactly this message.
     */
    private boolean logged(String text) {
        return ShadowLog.getLogsForTag("TAG_Test").stream().anyMatch(item -> item.msg.equals(text));
    }

    @Test
    public void clickAndRegIdReachTheHandlers() {
        Bundle params = new Bundle();
        params.putString("type", "1");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE")
                .setPackage("com.example.chemai").putExtra("command", "notification_clicked").putExtra("content", "你好").putExtra("params", params));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE")
                .setPackage("com.example.chemai").putExtra("command", "reg_id").putExtra("reg_id", "abc123"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The expected line is the content followed by the params Bundle printed as {type=1}.
        assertTrue(logged("推送消息:你好{type=1}"));
        assertTrue(logged("注册ID:abc123"));
    }
}
