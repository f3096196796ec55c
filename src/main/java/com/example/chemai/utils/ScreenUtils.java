/*
 * Converts dp to pixels and reads the status bar height.
 */
package com.example.chemai.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds instead of truncating: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int calcStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, which gives a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
