/*
 * A Fresco image view with helpers to load a URL string or an app resource.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco 图片控件
 */
public class CustomSimpleDraweeView extends SimpleDraweeView {
    public CustomSimpleDraweeView(Context context) {
        super(context);
    }

    public CustomSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setImageURI(url);
    }

    /** 显示应用里的一张图（mipmap 资源） */
    public void setMipmapIcon(int resId) {
        // Builds a "res" scheme URI whose path is the resource id as text; for example, id 42
        // gives the path "42".
        setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build());
    }
}
