package com.example.chemai.utils;

import android.content.Context;

import java.io.File;

/**
 * 清理应用缓存
 */
public class DataCleanManager {
    public static boolean clearAllCache(Context context) {
        boolean ok = deleteDir(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            ok &= deleteDir(context.getExternalCacheDir());
        }
        return ok;
    }

    /**
     * 删除目录下的全部内容，目录本身保留
     */
    public static boolean deleteDir(File dir) {
        boolean ok = true;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    ok &= deleteDir(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }
}
