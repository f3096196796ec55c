/*
 * Stand-in for the RongCloud IM client (the SDK and its servers cannot be had here): keeps the
 * connection state in the app. Messages go through the stand-in server's /im/ paths.
 */
package io.rong.imlib;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * 以 token 连接；token 为空时报错
     */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            instance.status = ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT;
            if (callback != null) callback.onError(ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
            return;
        }
        instance.status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (callback != null) callback.onSuccess(token);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void disconnect() {
        status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    public void logout() {
        status = ConnectionStatusListener.ConnectionStatus.SIGN_OUT;
    }

    public enum ErrorCode {
        RC_CONN_USER_OR_PASSWD_ERROR, UNKNOWN
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, UNCONNECTED, SIGN_OUT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }
}
