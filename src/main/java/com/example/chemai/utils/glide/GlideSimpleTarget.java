/*
 * Adapts a Glide bitmap request to an ImageWatcher load callback, passing the loaded image or the
 * failure drawable straight through.
 */
package com.example.chemai.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * Glide 取到的图片交给看图控件
 */
public class GlideSimpleTarget extends CustomTarget<Bitmap> {
    private final ImageWatcher.LoadCallback callback;

    public GlideSimpleTarget(ImageWatcher.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The bitmap is wrapped in a BitmapDrawable built with system resources, so its density
        // comes from the system display metrics.
        callback.onResourceReady(new BitmapDrawable(Resources.getSystem(), resource));
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        callback.onLoadFailed(errorDrawable);
    }

    /**
     * Nothing is done on clear, since this target holds no view of its own.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
