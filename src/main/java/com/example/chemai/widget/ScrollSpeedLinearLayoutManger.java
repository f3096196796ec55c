/*
 * Linear layout manager whose smooth scrolls use a scroller with an adjustable time per inch.
 * setSpeedSlow raises that time from 25 to 100 ms per inch, so later smooth scrolls run four times
 * slower.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可以调慢平滑滚动速度的竖向列表布局
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    private float millisPerInch = 25f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    public void setSpeedSlow() {
        // One-way switch: nothing here sets the value back to 25.
        millisPerInch = 100f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi this is 25 / 480 ≈ 0.052 by default and 100 /
                // 480 ≈ 0.21 when slowed.
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
