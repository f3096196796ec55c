/*
 * A horizontal, clickable row whose children come from the layout that uses it; it adds no views
 * itself.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 设置页的一行：横向排列布局里给出的图标、文字和箭头，整行可点
 */
public class AutoEditTextIconSelcetView extends LinearLayout {
    public AutoEditTextIconSelcetView(Context context) {
        // The code-only constructor reuses the XML one with no attributes.
        this(context, null);
    }

    public AutoEditTextIconSelcetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClickable(true);
    }
}
