/*
 * Shows a short toast using the application context, so callers need no Activity.
 */
package com.example.chemai.utils;

import android.widget.Toast;

import com.example.chemai.base.BaseApplication;

/**
 * 短提示
 */
public class IToast {
    public static void show(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
