/*
 * LinearLayout subclass with no behavior of its own; the constructor only forwards context and
 * attributes.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 话题详情的头部（图标、名称、动态数、简介、关注）：第一次加载时藏起，加载完再显示
 */
public class SideShowViewGroup extends LinearLayout {
    public SideShowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
