/*
 * Empties the app's internal cache directory and, when there is one, its external cache directory.
 * It reports whether every entry that was a file could be deleted.
 */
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
                    // Children are cleared first because a directory can only be deleted once it
                    // is empty. &= does not short-circuit, so the loop continues after a failure.
                    ok &= deleteDir(child);
                }
                // 图片缓存在别的线程里也在删、建目录：只有删不掉的文件算失败，已不在的和空目录不算
                ok &= child.delete() || !child.isFile();
            }
        }
        return ok;
    }
}
