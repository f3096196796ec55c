/*
 * Keeps a static list of registered activities so code can look up a live instance of a given
 * class.
 */
package com.example.chemai.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前存活的界面
 */
public class ActivityCollector {
    /**
     * Holds strong references until removeActivity is called. Duplicates are allowed, and remove
     * drops only the first match.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Matches the exact class, not subclasses, and skips ones already finishing. The first
            // match in add order wins, otherwise null is returned.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
