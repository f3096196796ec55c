/*
 * Builds a new header set on every call from the current account and the static screen-size
 * fields. A null token or uuid is sent as an empty value, and every request is marked with
 * platform android.
 */
package com.example.chemai.data.net;

import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;

import okhttp3.Headers;

/**
 * 每个请求带的公共请求头：当前账号的 token、uuid 以及屏幕尺寸
 */
public class HeaderUtil {
    /**
     * These stay empty until other code assigns them, so until then the width and height headers
     * go out empty.
     */
    public static String mWidth = "";
    public static String mHeight = "";

    public static Headers getHeaders() {
        // The account info must not be null here, or the getToken call below throws
        // NullPointerException.
        AccountInfo accountInfo = BaseApplication.getInstance().getmAccountInfo();
        return new Headers.Builder()
                .add("token", accountInfo.getToken() == null ? "" : accountInfo.getToken())
                .add("uuid", accountInfo.getUuid() == null ? "" : accountInfo.getUuid())
                .add("width", mWidth)
                .add("height", mHeight)
                .add("platform", "android")
                .build();
    }
}
