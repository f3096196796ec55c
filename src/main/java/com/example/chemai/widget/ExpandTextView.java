/*
 * Text view that starts limited to three lines with a trailing ellipsis, then switches between
 * that limit and no limit on each tap.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 长文收起到三行，点一下展开，再点收起
 */
public class ExpandTextView extends TextView {
    private static final int COLLAPSED_LINES = 3;
    private boolean expanded;

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            // The state flips first, so the next line picks the new limit; Integer.MAX_VALUE means
            // no line cap.
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }
}
