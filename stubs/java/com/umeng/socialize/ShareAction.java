/*
 * Stand-in for the Umeng share SDK (its SDK and the platforms' apps cannot be had here): open() shows
 * a board listing the platforms of the display list, and a tap calls the board listener; share()
 * hands the link to Android's share chooser (ACTION_SEND) and reports to the UMShareListener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private Dialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    /** Shows the board: one row of platform names; a tap closes it and calls the board listener. */
    public void open(ShareBoardConfig config) {
        LinearLayout row = new LinearLayout(activity);
        row.setBackgroundColor(config.backgroundColor);
        for (SHARE_MEDIA item : displayList) {
            TextView entry = new TextView(activity);
            entry.setText(item.getShowWord());
            entry.setTextColor(Color.WHITE);
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(0, 48, 0, 48);
            entry.setOnClickListener(v -> {
                board.dismiss();
                if (boardListener != null) boardListener.onclick(new SnsPlatform(item), item);
            });
            row.addView(entry, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        board = new Dialog(activity);
        board.setContentView(row);
        board.getWindow().setGravity(Gravity.BOTTOM);
        board.show();
    }

    public void close() {
        if (board != null) board.dismiss();
    }

    public void share() {
        if (callback != null) callback.onStart(platform);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, media == null ? "" : media.toText());
        try {
            activity.startActivity(Intent.createChooser(send, platform == null ? null : platform.getShowWord()));
            if (callback != null) callback.onResult(platform);
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.onError(platform, e);
        }
    }
}
