/*
 * Stand-in for the vivo push SDK's receiver base (the SDK and its push service cannot run here).
 * A broadcast carrying "command" = "notification_clicked" (with "content" and a "params" bundle)
 * or "command" = "reg_id" (with "reg_id") is dispatched to the matching handler.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage msg);

    public abstract void onReceiveRegId(Context context, String regId);

    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if ("notification_clicked".equals(command)) {
            UPSNotificationMessage msg = new UPSNotificationMessage();
            msg.setContent(intent.getStringExtra("content"));
            Bundle params = intent.getBundleExtra("params");
            if (params != null) {
                for (String key : params.keySet()) {
                    msg.getParams().put(key, params.getString(key));
                }
            }
            onNotificationMessageClicked(context, msg);
        } else if ("reg_id".equals(command)) {
            onReceiveRegId(context, intent.getStringExtra("reg_id"));
        }
    }
}
