/*
 * Runs tasks on the Android main thread: one shared instance posts each Runnable to a Handler
 * bound to the main looper, so the task runs later, not inline.
 */
package com.example.chemai.widget.im.rongim.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 切到主线程执行
 */
public class ThreadManager {
    private static final ThreadManager instance = new ThreadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThreadManager getInstance() {
        return instance;
    }

    public void runOnUIThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
