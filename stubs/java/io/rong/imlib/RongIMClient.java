/*
 * Stand-in for the RongCloud IM client (the SDK and its servers cannot be had here): keeps the
 * connection state and the pinned and muted conversations in the app, and relays messages through
 * the stand-in server's /im/ paths, which know the user by the connection's token.
 */
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static final OkHttpClient http = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static String server = "";
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private String token;
    private final Set<String> top = new HashSet<>();
    private final Set<String> muted = new HashSet<>();
    private final List<Runnable> changeListeners = new ArrayList<>();

    public static RongIMClient getInstance() {
        return instance;
    }

    /** The IM server's address (here the stand-in server). */
    public static void setServerInfo(String naviServer, String fileServer) {
        // fileServer is ignored here. The SDK uses it for uploading and downloading media.
        server = naviServer;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        types.put(type.getAnnotation(MessageTag.class).value(), type);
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
        // Any non-empty token counts as connected at once, with no server check. onSuccess then
        // gets the token itself, where the SDK passes the connected user's id.
        instance.token = token;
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
        token = null;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        JSONObject body = conversation(message.getConversationType(), message.getTargetId());
        body.put("object_name", message.getContent().getClass().getAnnotation(MessageTag.class).value());
        body.put("content", new String(message.getContent().encode(), StandardCharsets.UTF_8));
        if (callback != null) callback.onAttached(message);
        post("/im/send", body, new ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                message.setUId(sent.getUId());
                message.setSentTime(sent.getSentTime());
                message.setSenderUserId(sent.getSenderUserId());
                if (callback != null) callback.onSuccess(message);
                changed();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback != null) callback.onError(message, errorCode);
            }
        }, data -> toMessage((JSONObject) data));
    }

    /** The conversation's messages, oldest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, ResultCallback<List<Message>> callback) {
        // No paging here: one call returns whatever the server sends. The SDK's version takes an
        // oldest message id and a count.
        post("/im/messages", conversation(type, targetId), callback, data -> {
            List<Message> out = new ArrayList<>();
            for (Object row : (JSONArray) data) {
                Message m = toMessage((JSONObject) row);
                if (m != null) out.add(m);
            }
            return out;
        });
    }

    /** The user's conversations: pinned first, then the latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        post("/im/conversations", new JSONObject(), callback, data -> {
            List<Conversation> out = new ArrayList<>();
            for (Object item : (JSONArray) data) {
                JSONObject row = (JSONObject) item;
                Conversation c = new Conversation(Conversation.ConversationType.valueOf(row.getString("type")), row.getString("target_id"), toMessage(row));
                String key = c.getConversationType() + c.getTargetId();
                c.setTop(top.contains(key));
                c.setNotificationStatus(muted.contains(key) ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY);
                if (c.getConversationType() == Conversation.ConversationType.GROUP) {
                    RongIM.getInstance().refreshGroupInfoCache(new Group(c.getTargetId(), row.getString("title"), null));
                } else {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(c.getTargetId(), row.getString("title"), null));
                }
                out.add(c);
            }
            out.sort((a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
            return out;
        });
    }

    /** Deletes the conversation's messages for this user (recordTime 0: all), here and on the server. */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, boolean cleanRemote, ResultCallback<Object> callback) {
        // recordTime and cleanRemote are ignored, and the request names only the conversation. The
        // SDK clears only messages before recordTime, and clears the remote copy only when
        // cleanRemote is true.
        post("/im/clear", conversation(type, targetId), callback, data -> {
            changed();
            return data;
        });
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        // Pinned and muted keys live only in this object's sets, so they are lost when the process
        // ends. The SDK stores them with the conversation.
        if (isTop) top.add(type + targetId); else top.remove(type + targetId);
        changed();
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status) {
        if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) muted.add(type + targetId); else muted.remove(type + targetId);
        changed();
    }

    /** Stand-in: lets the open message and conversation lists reload after a send or a change. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void changed() {
        for (Runnable listener : new ArrayList<>(changeListeners)) listener.run();
    }

    private static JSONObject conversation(Conversation.ConversationType type, String targetId) {
        JSONObject body = new JSONObject();
        body.put("type", type.name());
        body.put("target_id", targetId);
        return body;
    }

    /** The server's message; its sender's name and picture go to the user info cache. */
    private Message toMessage(JSONObject row) {
        Class<? extends MessageContent> type = types.get(row.getString("object_name"));
        // A message whose object name was never registered is dropped here. The SDK gives it to
        // the app as an unknown-type message instead.
        if (type == null) return null;
        MessageContent content;
        try {
            content = type.getConstructor(byte[].class).newInstance(row.getString("content").getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Message m = Message.obtain(row.getString("target_id"), Conversation.ConversationType.valueOf(row.getString("type")), content);
        m.setUId(row.getString("uid"));
        m.setSenderUserId(row.getString("sender_id"));
        m.setSentTime(row.getLongValue("sent_time"));
        m.setMessageDirection(Message.MessageDirection.valueOf(row.getString("direction")));
        String portrait = row.getString("sender_portrait");
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(m.getSenderUserId(), row.getString("sender_name"), portrait == null ? null : Uri.parse(portrait)));
        return m;
    }

    private <T> void post(String path, JSONObject body, ResultCallback<T> callback, Reader<T> reader) {
        Request request = new Request.Builder().url(server + path).header("token", token == null ? "" : token)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString())).build();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    if (callback != null) callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject envelope = JSON.parseObject(response.body().string());
                main.post(() -> {
                    if (!"0".equals(envelope.getString("code"))) {
                        if (callback != null) callback.onError(ErrorCode.UNKNOWN);
                    } else {
                        T value = reader.read(envelope.get("data"));
                        if (callback != null) callback.onSuccess(value);
                    }
                });
            }
        });
    }

    private interface Reader<T> {
        T read(Object data);
    }

    public enum ErrorCode {
        RC_CONN_USER_OR_PASSWD_ERROR, RC_NET_UNAVAILABLE, UNKNOWN
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, UNCONNECTED, SIGN_OUT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }
}
