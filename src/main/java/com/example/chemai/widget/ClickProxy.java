/*
 * Wraps a click listener and drops repeat taps that come within 500 ms of the last accepted one.
 * Each wrapper keeps its own timer.
 */
package com.example.chemai.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点：0.5 秒内的重复点击只算一次
 */
public class ClickProxy implements View.OnClickListener {
    private final View.OnClickListener origin;
    private long lastClick = -1000;

    public ClickProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick >= 500) {
            // Unlike AppUtil, the time moves only on accepted taps, so taps at 1000, 1300 and 1600
            // ms run at 1000 and 1600.
            lastClick = now;
            origin.onClick(v);
        }
    }
}
