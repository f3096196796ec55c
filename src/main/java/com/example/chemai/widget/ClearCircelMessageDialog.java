/*
 * A bottom sheet built in code. A vertical root holds the action button and a cancel button, and
 * the window is pinned to the bottom at full width. Builder collects the text and listener before
 * creating the dialog.
 */
package com.example.chemai.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chemai.R;

/**
 * 底部确认框：一个操作按钮（红字）和"取消"；点操作按钮时先关闭再回调
 */
public class ClearCircelMessageDialog extends Dialog {

    /**
     * The constructor is package-private, so outside code goes through Builder. The listener may
     * be null, and then the action button only closes the sheet.
     */
    ClearCircelMessageDialog(Context context, String text, View.OnClickListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        root.addView(button(text, R.color.color_D12233, v -> {
            dismiss();
            if (listener != null) listener.onClick(v);
        }));
        root.addView(button("取消", R.color.color_333333, v -> dismiss()));
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        // MATCH_PARENT makes the sheet span the screen width, while its height wraps the two
        // buttons.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView button(String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(getContext().getResources().getColor(color));
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        // Padding is in pixels, 36 above and below the centred 16 sp label.
        button.setPadding(0, 36, 0, 36);
        button.setOnClickListener(listener);
        return button;
    }

    public void start() {
        show();
    }

    public static class Builder {
        private final Context context;
        private String text;
        private View.OnClickListener listener;

        /**
         * Takes an Activity because a dialog window needs an activity context to be shown.
         */
        public Builder(Activity activity) {
            this.context = activity;
        }

        public Builder setBtnText(String text) {
            this.text = text;
            return this;
        }

        public Builder setDeleteClickLicener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * If no text was set, the action button is left blank.
         */
        public ClearCircelMessageDialog build() {
            return new ClearCircelMessageDialog(context, text, listener);
        }
    }
}
