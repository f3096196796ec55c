/*
 * Item decoration that puts an 8dp gap below every list row, the last row included.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.utils.ScreenUtils;

/**
 * 列表行之间留出 8dp 间隔
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceDecoration(Context context) {
        space = ScreenUtils.dip2px(context, 8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set; the other sides stay at the zero that RecyclerView resets them
        // to before this call.
        outRect.bottom = space;
    }
}
