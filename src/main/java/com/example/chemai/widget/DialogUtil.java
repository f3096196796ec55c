/*
 * Shows a two-button confirmation dialog.
 */
package com.example.chemai.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认对话框
 */
public class DialogUtil {
    /** 点确定按钮时关闭对话框并调用 onOk，点取消只关闭 */
    public static void confirm(Context context, String message, String cancel, String ok, View.OnClickListener onOk) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(cancel, null).setPositiveButton(ok, null).show();
        // getButton only works after show(). Setting a listener on the button itself replaces the
        // dialog's own handling, so dismiss is called here before onOk, which must not be null.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            onOk.onClick(v);
        });
    }
}
