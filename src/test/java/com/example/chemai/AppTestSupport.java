package com.example.chemai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.AccountInfo;
import com.example.chemai.data.net.AppNetManager;
import com.example.chemai.server.StandInServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Test helpers: one stand-in server per test JVM, the app pointed at it, logging in through the
 * real /send_sms_code and /login, and waiting for replies by idling the main looper.
 */
public final class AppTestSupport {
    public static StandInServer server;

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = new StandInServer(0).start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("chemai.server_url", server.url());
        }
        return server;
    }

    /** Posts a JSON body to the stand-in and answers the reply's envelope. */
    public static JSONObject post(String path, Object body) {
        try {
            Request request = new Request.Builder().url(server().url() + path)
                    .post(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(body))).build();
            return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the phone in through the server's SMS code and stores the account in the app. */
    public static AccountInfo login(String phone) {
        post("/send_sms_code", JSON.parseObject("{\"phone\":\"" + phone + "\"}"));
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("code", server().store.smsCodes.get(phone));
        AccountInfo account = post("/login", body).getJSONObject("data").toJavaObject(AccountInfo.class);
        BaseApplication.getInstance().setmAccountInfo(account);
        return account;
    }

    /** Puts a post of the author's straight into the server's posts table; more: further key, value pairs. */
    public static JSONObject addPost(String author, int type, String content, Object... more) {
        JSONObject post = new JSONObject().fluentPut("id", server().store.nextId()).fluentPut("user_uuid", author).fluentPut("type", type)
                .fluentPut("content", content).fluentPut("visibility", 1).fluentPut("likes", 0).fluentPut("comments", 0);
        for (int i = 0; i < more.length; i += 2) post.put((String) more[i], more[i + 1]);
        synchronized (server().store) {
            server().store.table("posts").add(post);
        }
        return post;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The app's requests still running (a reply is posted to the main looper before its call ends). */
    public static int runningCalls() {
        try {
            Field client = AppNetManager.class.getDeclaredField("mClient");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(AppNetManager.getInstance())).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every visible text under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
