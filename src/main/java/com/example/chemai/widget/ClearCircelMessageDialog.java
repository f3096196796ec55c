package com.example.chemai.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * 清空确认：一个清空按钮（文字可设）、取消
 */
public class ClearCircelMessageDialog {
    private final AlertDialog dialog;

    private ClearCircelMessageDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void start() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private String btnText = "清空";
        private View.OnClickListener deleteListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBtnText(String text) {
            btnText = text;
            return this;
        }

        public Builder setDeleteClickLicener(View.OnClickListener listener) {
            deleteListener = listener;
            return this;
        }

        public ClearCircelMessageDialog build() {
            return new ClearCircelMessageDialog(new AlertDialog.Builder(context).setItems(new String[]{btnText, "取消"}, (dialog, which) -> {
                if (which == 0 && deleteListener != null) deleteListener.onClick(((AlertDialog) dialog).getListView().getChildAt(which));
            }).create());
        }
    }
}
