package com.example.chemai.widget.im.rongim;

import com.example.chemai.utils.LogUtils;

import io.rong.imlib.RongIMClient;

/**
 * 融云 IM 的连接管理
 */
public class IMManager {
    private static final String TAG = "IMManager";
    private static IMManager instance;

    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    /**
     * 连接 IM；失败时 retry 为 true 再试一次
     */
    public void connectIM(String token, boolean retry, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                LogUtils.i(TAG, "IM 连接成功:" + userId);
                if (callback != null) callback.onSuccess(userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.i(TAG, "IM 连接失败:" + errorCode);
                if (retry) {
                    connectIM(token, false, callback);
                } else if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }
}
