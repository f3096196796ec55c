/*
 * Wraps Glide to load images into ImageViews, with placeholders, error images, center-cropping and
 * rounded or partly rounded corners. The static helpers start requests from the application
 * context, so their loads follow the application's lifecycle rather than a screen's, and several
 * take a RequestListener that sees the success or failure of each request. Two static helpers
 * block on the request future: one moves a downloaded file to a given path, the other returns a
 * square Bitmap. The instance methods carry out the ImageEngine contract with the caller's
 * context, for thumbnails and full images sized by explicit override dimensions.
 */
package com.example.chemai.widget.im.image.picture.imageEngine.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.widget.im.image.picture.imageEngine.ImageEngine;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class GlideEngine implements ImageEngine {

    /**
     * Corner radius is fixed at 6.0f here. CenterCrop runs before the rounding, so the corners are
     * cut from the cropped bitmap; the other order would crop the rounded corners away.
     * DiskCacheStrategy.ALL keeps both the source and the transformed result on disk.
     */
    public static void loadCornersImage(Context context, ImageView img, String url) {
        Glide.with(context)
                .load(url)
                .placeholder(R.color.color_f9f9f6)
                .transform(new CenterCrop(), new GlideRoundTransform(BaseApplication.getContext(), 6.0f))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
    }

    /**
     * Same chain as loadCornersImage, but with a caller-chosen radius and a listener, and started
     * from the application context instead of a passed one.
     */
    public static void loadCornerImage(ImageView img, String url, RequestListener requestListener, float radius) {
        Glide.with(BaseApplication.getContext())
                .load(url)
                .placeholder(R.color.color_f9f9f6)
                .transform(new CenterCrop(), new GlideRoundTransform(BaseApplication.getContext(), radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(requestListener)
                .into(img);
    }

    public static void loadFailCornerImage(ImageView img, String url, RequestListener requestListener, float radius) {
        CornerTransform cornerTransform = new CornerTransform(BaseApplication.getContext(), radius);
        ColorDrawable drawable = new ColorDrawable(Color.GRAY);

        // A gray ColorDrawable is shown while loading, and the fail icon if the request errors.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .error(R.mipmap.icon_loadimg_fail)
                .placeholder(drawable)
                .transform(cornerTransform);
        Glide.with(BaseApplication.getContext())
                .load(url)
                .apply(options)
                .listener(requestListener)
                .into(img);
    }

    public static void loadTopCornerImage(ImageView img, String url, RequestListener requestListener, float radius) {
        CornerTransform cornerTransform = new CornerTransform(BaseApplication.getContext(), radius);
        cornerTransform.setExceptCorner(true, true, false, false);
        ColorDrawable drawable = new ColorDrawable(Color.GRAY);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(drawable)
                .transform(cornerTransform);
        Glide.with(BaseApplication.getContext())
                .load(url)
                .apply(options)
                .listener(requestListener)
                .into(img);
    }

    /**
     * No placeholder or error image, so the view keeps whatever it showed until the load succeeds.
     */
    public static void loadImage(ImageView img, String url, RequestListener requestListener) {


        Glide.with(BaseApplication.getContext())
                .load(url)
                .listener(requestListener)
                .into(img);
    }

    public static void loadProfileImage(ImageView img, String url, RequestListener requestListener) {


        Glide.with(BaseApplication.getContext())
                .load(url)
                .listener(requestListener)
                .apply(new RequestOptions().error(R.mipmap.icon_user_header))//异常时候显示的图片
                .into(img);
    }

    /**
     * Glide's clear cancels any pending load for this view and releases the resource it held.
     */
    public static void clear(ImageView img) {
        Glide.with(BaseApplication.getContext())

                .clear(img);
    }

    public static void loadImage(ImageView imageView, Uri uri) {
        // A null Uri returns without touching the view, so the image it already shows stays in
        // place.
        if (uri == null) {
            return;
        }

        Glide.with(BaseApplication.getContext())
                .load(uri)
                .placeholder(R.mipmap.icon_user_header)
                .error(R.mipmap.icon_user_header)
                .fallback(R.mipmap.icon_user_header)
                .into(imageView);
    }

    /**
     * get() blocks until the download finishes, and Glide does not allow it on the main thread.
     * Errors are printed and nothing is thrown; the result says whether the file is in place.
     */
    public static boolean loadImage(String outputImagePath, String uri) {

        try {
            File f = Glide.with(BaseApplication.getContext())
                    .asFile()
                    .load(uri)
                    .submit()
                    .get();
            // Moves the file Glide downloaded to outputImagePath; the method returns false if
            // File.renameTo cannot move it.
            return f.renameTo(new File(outputImagePath));
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The model is passed to Glide as an Object, so any model type Glide can load may be given. A
     * null model returns early and leaves the view unchanged.
     */
    public static void loadImage(ImageView imageView, Object imgUrl) {
        if (imgUrl == null) {
            return;
        }

        Glide.with(BaseApplication.getContext())
                .load(imgUrl)
                .placeholder(R.mipmap.icon_loadimg_fail)
                .error(R.mipmap.icon_loadimg_fail)
                .fallback(R.mipmap.icon_loadimg_fail)
                .into(imageView);
    }

    public static Bitmap loadBitmap(Object imgUrl,int screenWidth) throws InterruptedException, ExecutionException {
        if (imgUrl == null) {
            return null;
        }

        // Blocks the calling thread until decoding ends. Width and height are both screenWidth, so
        // a 1080 argument requests a bitmap sized for 1080 x 1080. Load failures reach the caller
        // as the declared exceptions from get().
        return Glide.with(BaseApplication.getContext())
                .asBitmap()
                .load(imgUrl)
                .apply(new RequestOptions().error(R.mipmap.icon_user_header))
                .into(screenWidth,screenWidth)
                .get();
    }


    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        // asBitmap decodes a single still frame, cropped to a resize x resize square.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(
            Context context,
            int resize,
            Drawable placeholder,
            ImageView imageView,
            Uri uri
    ) {

        // Also uses asBitmap, so a GIF thumbnail is a still frame and does not animate.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

        // fitCenter keeps the aspect ratio inside resizeX x resizeY, and HIGH priority moves this
        // request ahead of normal-priority ones such as the thumbnails.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

        // asGif decodes the source as an animated GIF, scaled and prioritized the same way as
        // loadImage.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Reports animated GIF support, which loadGifImage provides through asGif.
        return true;
    }
}
