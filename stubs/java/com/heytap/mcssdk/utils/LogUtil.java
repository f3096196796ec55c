/*
 * Stand-in for the OPPO push SDK's log helper (the SDK is not served): writes to Android's log.
 */
package com.heytap.mcssdk.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("mcssdk", msg);
    }
}
