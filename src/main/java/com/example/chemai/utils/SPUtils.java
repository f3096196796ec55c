/*
 * Reads and writes one private preferences file, choosing the typed accessor from the runtime type
 * of the value or of the default.
 */
package com.example.chemai.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，按默认值的类型取值
 */
public class SPUtils {
    private static final String FILE_NAME = "chemai_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, Float included, is stored as its String.valueOf text, and null
            // becomes the text "null". Such keys must be read back with a String default.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk asynchronously, so put returns before the file is updated.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default also lands here, and a missing key then returns null.
        return sp.getString(key, (String) defaultValue);
    }
}
