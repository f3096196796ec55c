/*
 * A singleton that deletes the http and video folders under the app cache directory through
 * DataCleanManager.deleteDir. Each delete method takes a Context whose getCacheDir locates the
 * folder.
 */
package com.example.chemai.data.net.cache;

import android.content.Context;

import com.example.chemai.utils.DataCleanManager;

import java.io.File;

/**
 * 网络与视频缓存目录
 */
public class CacheManager {
    private static CacheManager instance;

    /**
     * synchronized, so concurrent first calls share one instance.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void delete(Context context) {
        // Removes only getCacheDir()/http; other files in the cache directory stay.
        DataCleanManager.deleteDir(new File(context.getCacheDir(), "http"));
    }

    public void deleteVideo(Context context) {
        DataCleanManager.deleteDir(new File(context.getCacheDir(), "video"));
    }
}
