/*
 * One global tap throttle, shared by every caller.
 */
package com.example.chemai.utils;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class AppUtil {
    private static final long MIN_CLICK_DELAY = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY;

    /**
     * 距上一次点击不足 500ms 时为 true
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY;
        // The time is stored even for a rejected tap. Taps at 1000, 1300 and 1600 ms therefore
        // give false, true, true, because each one is 300 ms after the previous tap.
        lastClickTime = now;
        return fast;
    }
}
