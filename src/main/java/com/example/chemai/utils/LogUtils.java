/*
 * Thin wrappers over android.util.Log. The one-argument form logs at info level under the fixed
 * tag "chemai".
 */
package com.example.chemai.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "chemai";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
