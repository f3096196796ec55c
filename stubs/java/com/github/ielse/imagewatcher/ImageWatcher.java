/*
 * Stand-in for the ImageWatcher picture viewer library (not served by any registry): an overlay
 * that shows the tapped picture full size through the Loader; a tap or back hides it, a long press
 * calls the OnPictureLongPressListener.
 */
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {
    public static final int STATE_ENTER_DISPLAYING = 3, STATE_EXIT_HIDING = 4;

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);
    }

    private final ImageView picture;
    private final List<OnStateChangedListener> stateListeners = new ArrayList<>();
    private Loader loader;
    private OnPictureLongPressListener longPressListener;
    private int errorImageRes, position;
    private ImageView clicked;
    private Uri uri;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        setFocusableInTouchMode(true);
        picture = new ImageView(context);
        picture.setOnClickListener(v -> show(false));
        picture.setOnLongClickListener(v -> {
            if (longPressListener != null) longPressListener.onPictureLongPress(picture, uri, position);
            return true;
        });
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTranslucentStatus(int statusBarHeight) { setPadding(0, statusBarHeight, 0, 0); }
    public void setErrorImageRes(int resId) { errorImageRes = resId; }
    public void setLoader(Loader loader) { this.loader = loader; }
    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) { longPressListener = listener; }
    public void addOnStateChangedListener(OnStateChangedListener listener) { stateListeners.add(listener); }

    /** Shows the tapped view's picture; refused when the list has fewer pictures than the grid. */
    public boolean show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        if (loader == null) throw new NullPointerException("please invoke setLoader first");
        if (clicked == null || imageGroup == null || urlList == null || urlList.size() < imageGroup.size()) return false;
        this.clicked = clicked;
        position = Math.max(0, imageGroup.indexOfValue(clicked));
        uri = urlList.get(position);
        picture.setImageDrawable(null);
        show(true);
        requestFocus();
        loader.load(getContext(), uri, new LoadCallback() {
            @Override
            public void onResourceReady(Drawable resource) {
                picture.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (errorImageRes != 0) picture.setImageResource(errorImageRes);
            }
        });
        return true;
    }

    private void show(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
        for (OnStateChangedListener listener : stateListeners) {
            int tag = shown ? STATE_ENTER_DISPLAYING : STATE_EXIT_HIDING;
            // Each listener gets a single update with the value already at 1, followed right away
            // by the state change. Unlike the library, which animates entering and leaving, this
            // stub shows or hides the picture with no transition.
            listener.onStateChangeUpdate(this, clicked, position, uri, 1f, tag);
            listener.onStateChanged(this, position, uri, tag);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (getVisibility() != VISIBLE || event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP) show(false);
        return true;
    }
}
