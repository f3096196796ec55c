/*
 * Confirmation dialog for logging out, built through its Builder. start fades the content in over
 * the configured duration. The cancel button only closes the dialog, while the confirm button
 * closes it and then calls the listener if one was set.
 */
package com.example.chemai.ui.main.mine.setting;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.chemai.R;

/**
 * 退出登录确认框：内容按设定时长淡入；点“退出登录”先关闭，再通知监听
 */
public class OutLoginDialog extends Dialog {
    private final int mDuration;

    /**
     * Private, so instances come only from Builder.build; the confirm handler keeps a reference to
     * the builder.
     */
    private OutLoginDialog(Builder builder) {
        super(builder.context, R.style.My_Dialog);
        mDuration = builder.duration;
        setContentView(R.layout.dialog_out_login_layout);
        findViewById(R.id.out_login_cancel_btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.out_login_confirm_btn).setOnClickListener(v -> {
            // Dismissing first closes the dialog before the listener runs, whatever that listener
            // then opens or finishes.
            dismiss();
            // The listener is read from the builder at click time, so a listener set on the same
            // builder after build still applies. With none set, confirm just closes the dialog.
            if (builder.listener != null) {
                builder.listener.onClick(v);
            }
        });
    }

    public void start() {
        View content = findViewById(R.id.out_login_root);
        // Alpha is zeroed before show so the first frame is transparent. If no duration was set,
        // it is 0 and the content appears at once.
        content.setAlpha(0f);
        show();
        content.animate().alpha(1f).setDuration(mDuration).start();
    }

    public static class Builder {
        private final Context context;
        private int duration;
        private View.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setOutLoginLicener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public OutLoginDialog build() {
            return new OutLoginDialog(this);
        }
    }
}
