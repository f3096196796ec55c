/*
 * Lays out up to nine image cells in rows of three with a 4dp gap. setAdapter rebuilds the child
 * ImageViews from a NineImageAdapter and lets the adapter fill each one. onMeasure sizes every
 * cell either as a third of the available width or, for a lone image, from the single-image size.
 * onLayout then places child i at column i % 3 and row i / 3, and taps go to whichever listener is
 * set at tap time.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.chemai.ui.main.found.adapter.NineImageAdapter;
import com.example.chemai.utils.ScreenUtils;

/**
 * 九宫格图片：最多 9 张，每行 3 张；只有 1 张时按 setSingleImageSize 的大小（dp）显示
 */
public class NineGridView extends ViewGroup {
    /**
     * Index-to-view map, rebuilt together with the children in setAdapter; getImageViews returns
     * this same map.
     */
    private final SparseArray<ImageView> imageViews = new SparseArray<>();
    private final int gap;
    /**
     * Single-image size in dp, converted to pixels in onMeasure, so a call to setSingleImageSize
     * only takes effect at the next measure pass.
     */
    private int singleWidth = 120, singleHeight = 120;
    private onImageClickListener listener;

    public interface onImageClickListener {
        void onImageClick(int position, View view);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = ScreenUtils.dip2px(context, 4);
    }

    public void setSingleImageSize(int width, int height) {
        singleWidth = width;
        singleHeight = height;
    }

    public void setOnImageClickListener(onImageClickListener listener) {
        this.listener = listener;
    }

    public SparseArray<ImageView> getImageViews() {
        return imageViews;
    }

    public void setAdapter(NineImageAdapter adapter) {
        removeAllViews();
        imageViews.clear();
        // Caps the children at nine even when the adapter holds more.
        for (int i = 0; i < Math.min(9, adapter.getCount()); i++) {
            // Copied into a final local so each click lambda keeps its own index.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(v -> {
                // The listener is read at click time, so it can be set before or after setAdapter.
                if (listener != null) listener.onImageClick(position, v);
            });
            addView(image);
            imageViews.put(i, image);
            adapter.onDisplayImage(image, i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three cells plus two gaps span the width: at 1080px wide with a 12px gap, cell = (1080 -
        // 24) / 3 = 352.
        int count = getChildCount(), cell = (MeasureSpec.getSize(widthMeasureSpec) - 2 * gap) / 3;
        int width = count == 1 ? ScreenUtils.dip2px(getContext(), singleWidth) : cell;
        int height = count == 1 ? ScreenUtils.dip2px(getContext(), singleHeight) : cell;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // Ceiling of count / 3: four images give (4 + 2) / 3 = 2 rows.
        int rows = (count + 2) / 3;
        // The last row has no gap below it, so two rows of 352px cells with a 12px gap give 2 *
        // 364 - 12 = 716; with no children the height is 0.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows == 0 ? 0 : rows * (height + gap) - gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Coordinates are relative to this view, so l and t are not needed; all children share
            // one measured size, so each child's own size gives the stride.
            int left = i % 3 * (child.getMeasuredWidth() + gap), top = i / 3 * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
