/*
 * The Builder collects the button text and click listener, and each setter returns the builder for
 * chaining. build passes both, with the context, to a new ClearCircelMessageDialog, so it returns
 * that type rather than this class.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.view.View;

/**
 * 底部确认框（一个操作按钮和"取消"），与 ClearCircelMessageDialog 相同
 */
public class MyCarDeleteDialog {

    public static class Builder {
        private final Context context;
        private String text;
        private View.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOneBtnText(String text) {
            this.text = text;
            return this;
        }

        public Builder setBtnOneClickLicener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ClearCircelMessageDialog build() {
            return new ClearCircelMessageDialog(context, text, listener);
        }
    }
}
