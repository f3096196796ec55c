/*
 * Process-wide entry point. onCreate publishes the instance and starts the image and IM libraries.
 * Afterwards it hands out the current account and lazily built database helpers. The account is
 * cached in memory and mirrored as JSON under USER_INFO in SharedPreferences, so it survives
 * restarts. getInstance and getContext only work after onCreate has run.
 */
package com.example.chemai.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.example.chemai.data.configconstant.SpConstants;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.utils.SPUtils;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.DaoUItils;
import com.example.chemai.utils.dao.FriendDaoUItils;
import com.example.chemai.utils.dao.MessageListUItils;
import com.example.chemai.widget.im.rongim.IMManager;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 应用入口：保存当前账号（SharedPreferences 中的 USER_INFO），初始化图片框架和 IM，提供本地数据库的工具
 */
public class BaseApplication extends Application {
    /**
     * Assigned in onCreate. getContext dereferences it and fails if it is called earlier.
     */
    private static BaseApplication instance;
    private AccountInfo mAccountInfo;
    private FriendDaoUItils mFriendDaoUtil;
    private DaoUItils mDaoUtil;
    private MessageListUItils mMessageListUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        // Runs after the instance is stored, so anything IM setup reaches through getInstance or
        // getContext already works.
        IMManager.getInstance().init(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * 未登录时返回一个空账号，不为 null
     */
    public AccountInfo getmAccountInfo() {
        // Read from preferences only once per cached value. After setmAccountInfo(null) the cache
        // is null and the stored string is "", so the next call builds a fresh empty AccountInfo.
        if (mAccountInfo == null) {
            String json = (String) SPUtils.get(this, SpConstants.USER_INFO, "");
            mAccountInfo = TextUtil.isEmpty(json) ? new AccountInfo() : JSON.parseObject(json, AccountInfo.class);
        }
        return mAccountInfo;
    }

    /**
     * 保存账号；传 null 清除已保存的账号
     */
    public void setmAccountInfo(AccountInfo accountInfo) {
        mAccountInfo = accountInfo;
        // Writes the preference on every call, so memory and storage never disagree after a set. A
        // null account is stored as "" rather than removed.
        SPUtils.put(this, SpConstants.USER_INFO, accountInfo == null ? "" : JSON.toJSONString(accountInfo));
    }

    public FriendDaoUItils getFriendDaoUtil() {
        if (mFriendDaoUtil == null) {
            mFriendDaoUtil = new FriendDaoUItils();
        }
        return mFriendDaoUtil;
    }

    public DaoUItils getDaoUtil() {
        if (mDaoUtil == null) {
            mDaoUtil = new DaoUItils();
        }
        return mDaoUtil;
    }

    public MessageListUItils getMessageListUtil() {
        if (mMessageListUtil == null) {
            mMessageListUtil = new MessageListUItils();
        }
        return mMessageListUtil;
    }

    /**
     * 退出登录时丢弃数据库工具，下次取用时按新账号重建
     */
    public void clearDaoUtils() {
        // Only the references are dropped. The next getter call constructs a new helper of each
        // kind.
        mFriendDaoUtil = null;
        mDaoUtil = null;
        mMessageListUtil = null;
    }
}
