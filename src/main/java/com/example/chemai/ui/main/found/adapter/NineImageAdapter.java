/*
 * Keeps the shared Glide options and an image address list, and loads the address at a given
 * position into the image view it is given. Callers use getCount to find how many cells to fill
 * and onDisplayImage to fill each one.
 */
package com.example.chemai.ui.main.found.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 九宫格的图片：按地址用 Glide 加载
 */
public class NineImageAdapter {
    private final Context context;
    private final RequestOptions requestOptions;
    private final DrawableTransitionOptions transitionOptions;
    private final List<String> urls;

    public NineImageAdapter(Context context, RequestOptions requestOptions, DrawableTransitionOptions transitionOptions, List<String> urls) {
        this.context = context;
        this.requestOptions = requestOptions;
        this.transitionOptions = transitionOptions;
        this.urls = urls;
    }

    public int getCount() {
        // A null list counts as zero images, so a grid with no address list shows no cells.
        return urls == null ? 0 : urls.size();
    }

    /**
     * The position must be below getCount; each call starts its own Glide request, with the
     * request options and transition given at construction.
     */
    public void onDisplayImage(ImageView imageView, int position) {
        Glide.with(context).load(urls.get(position)).apply(requestOptions).transition(transitionOptions).into(imageView);
    }
}
