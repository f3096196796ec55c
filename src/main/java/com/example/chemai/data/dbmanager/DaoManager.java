/*
 * Local key-value store on SQLite for friends, groups and the message list. Each row holds a key
 * and the JSON of a bean. The database file is named after the current account's uuid. db() is
 * used by every read and write, and it reopens the file whenever that name or the application
 * context changes. As a result, data written after an account switch goes to the new account's
 * file without callers doing anything.
 */
package com.example.chemai.data.dbmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.example.chemai.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：每个账号一个库文件，换账号时重新打开。每张表按键（融云 id）存一行 JSON。
 */
public class DaoManager {
    public static final String FRIEND = "friend";
    public static final String GROUP = "group_list";
    public static final String MESSAGE_LIST = "message_list";
    private static DaoManager instance;
    /**
     * Replaced by db() whenever the account changes, and closed first.
     */
    private Helper helper;

    public static synchronized DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    private synchronized SQLiteDatabase db() {
        Context context = BaseApplication.getContext();
        // For example, uuid "abc" gives "chemai_abc.db". With no uuid set, concatenation yields
        // "chemai_null.db".
        String name = "chemai_" + BaseApplication.getInstance().getmAccountInfo().getUuid() + ".db";
        // Context is compared by identity. Either a different context or a different file name
        // leads to closing and reopening.
        if (helper == null || helper.context != context || !name.equals(helper.getDatabaseName())) {
            closeDataBase();
            helper = new Helper(context, name);
        }
        // SQLiteOpenHelper keeps the opened database, so repeated calls reuse one connection until
        // closeDataBase.
        return helper.getWritableDatabase();
    }

    public synchronized void closeDataBase() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    public void put(String table, String key, Object bean) {
        ContentValues values = new ContentValues();
        values.put("k", key);
        values.put("v", JSON.toJSONString(bean));
        // REPLACE deletes the old row with the same key and inserts a new one. The new row gets a
        // new rowid, so an updated entry moves to the end of all().
        db().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public <T> T get(String table, String key, Class<T> type) {
        // The table name is concatenated into the SQL, so callers pass one of the three constants.
        // The key is bound as a parameter. The cursor is closed by try-with-resources.
        try (Cursor cursor = db().rawQuery("SELECT v FROM " + table + " WHERE k = ?", new String[]{key})) {
            // Returns null when no row has the key.
            return cursor.moveToFirst() ? JSON.parseObject(cursor.getString(0), type) : null;
        }
    }

    public <T> List<T> all(String table, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Ordered by rowid, which is the order of the most recent write per key.
        try (Cursor cursor = db().rawQuery("SELECT v FROM " + table + " ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                out.add(JSON.parseObject(cursor.getString(0), type));
            }
        }
        return out;
    }

    /** 删除一行；key 为 null 时清空整张表 */
    public void delete(String table, String key) {
        if (key == null) {
            db().delete(table, null, null);
        } else {
            db().delete(table, "k = ?", new String[]{key});
        }
    }

    /**
     * Creates the three tables in a new database file. Version 1 with an empty onUpgrade means the
     * schema never changes on an existing file.
     */
    private static class Helper extends SQLiteOpenHelper {
        /**
         * Kept so that db() can tell whether the open file belongs to the current context.
         */
        final Context context;

        Helper(Context context, String name) {
            super(context, name, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : new String[]{FRIEND, GROUP, MESSAGE_LIST}) {
                // k is the primary key, which is what lets put overwrite an existing entry for the
                // same key.
                db.execSQL("CREATE TABLE " + table + " (k TEXT PRIMARY KEY, v TEXT)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
