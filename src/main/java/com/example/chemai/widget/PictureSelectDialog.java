/*
 * Long-press menu built as an AlertDialog with a save item and a cancel item. The Builder keeps
 * the save listener, build wraps the created dialog, and start shows it.
 */
package com.example.chemai.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * 长按图片后的菜单：保存图片、取消
 */
public class PictureSelectDialog {
    private final AlertDialog dialog;

    /**
     * Private, so instances come only from Builder.build.
     */
    private PictureSelectDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void start() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private View.OnClickListener saveListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The item handler reads this field when an item is clicked, so the listener can also be
         * set after build. This setter returns void and cannot be chained.
         */
        public void setSaveOnclickLicener(View.OnClickListener listener) {
            saveListener = listener;
        }

        public PictureSelectDialog build() {
            return new PictureSelectDialog(new AlertDialog.Builder(context).setItems(new String[]{"保存图片", "取消"}, (dialog, which) -> {
                // Only index 0, the save item, calls the listener, passing the row view at that
                // index; the cancel item runs no code here.
                if (which == 0 && saveListener != null) saveListener.onClick(((AlertDialog) dialog).getListView().getChildAt(which));
            }).create());
        }
    }
}
