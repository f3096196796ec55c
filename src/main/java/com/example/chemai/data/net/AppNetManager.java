/*
 * A lazily created singleton that sends every request through one shared OkHttpClient with
 * HeaderUtil headers. handPostJson and executeRequestBody only build the body and the URL; both
 * end in execute. execute reads the response type from the callback subclass, parses successful
 * bodies into that type, and turns failures into the framework Throwable. Every URL is rebuilt
 * against getServerUrl, so changing the base address moves all requests, uploads included.
 */
package com.example.chemai.data.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：参数以 JSON 提交到服务器地址（字符串 server_url，系统属性 chemai.server_url 可覆盖），
 * 回复按回调的泛型解析后在主线程回调。非 2xx 的回复以其 code 和 message 走 onFailed。
 */
public class AppNetManager {
    private static AppNetManager instance;
    /**
     * One client serves every call, so connections and the dispatcher are shared.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * OkHttp runs Callback methods on its own worker threads, so results are posted through a
     * main-Looper Handler before they reach the caller.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized, so two threads that race on the first call still get the same instance.
     */
    public static synchronized AppNetManager getInstance() {
        if (instance == null) {
            instance = new AppNetManager();
        }
        return instance;
    }

    public static String getServerUrl() {
        // A system property that is set before the call takes precedence over the resource string.
        String url = System.getProperty("chemai.server_url");
        if (url == null) {
            url = BaseApplication.getContext().getString(R.string.server_url);
        }
        // Strips one trailing slash, so "base/" becomes "base"; url() then adds exactly one slash
        // before the path.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static String url(String path) {
        // Adds a leading slash only when it is missing, so "user/info" and "/user/info" both
        // become base + "/user/info".
        return getServerUrl() + (path.startsWith("/") ? path : "/" + path);
    }

    public <T> void handPostJson(String path, HashMap<String, Object> params, HttpCallBack<T> callBack) {
        // A null map is sent as the empty JSON object {}, not as the literal null.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(params == null ? new HashMap<>() : params));
        execute(new Request.Builder().url(url(path)).headers(HeaderUtil.getHeaders()).post(body).build(), callBack);
    }

    /**
     * 上传文件：只取地址的路径，发往配置的服务器
     */
    public <T> void executeRequestBody(String url, RequestBody token, MultipartBody.Part image, HttpCallBack<T> callBack) {
        // The token part has a null filename, so it goes out as a plain form field; the image part
        // is added as it was given.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", null, token).addPart(image).build();
        // Only the encoded path of the passed URL is kept, so its host, port and query are dropped
        // and the path is sent to the configured server. HttpUrl.get throws
        // IllegalArgumentException for a string it cannot parse.
        execute(new Request.Builder().url(url(HttpUrl.get(url).encodedPath())).headers(HeaderUtil.getHeaders()).post(body).build(), callBack);
    }

    private <T> void execute(Request request, HttpCallBack<T> callBack) {
        // T is read from the callback's generic superclass, so the callback must be a subclass
        // with a concrete type argument. A raw subclass makes this cast throw ClassCastException
        // on the calling thread, before anything is sent. For a raw Answer<BaseBean>, the argument
        // resolves to the class BaseBean.
        Type type = ((ParameterizedType) callBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures, such as no connection or a timeout, are reported with code
                // -1 and the exception's message.
                mHandler.post(() -> callBack.onFailed(new com.example.framwork2.net.Throwable(-1, e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as a string on OkHttp's thread; string() also closes the
                // body.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    // Parsing happens off the main thread. If the body does not fit the type,
                    // fastjson throws here and no callback is posted.
                    T result = JSON.parseObject(body, type);
                    mHandler.post(() -> callBack.onResponse(result));
                } else {
                    // fastjson returns null for an empty body, and then the HTTP status code and
                    // reason phrase are used. A JSON error body supplies its own values: a 401
                    // with code 1001 reports 1001.
                    JSONObject error = JSON.parseObject(body);
                    // getIntValue returns 0 when the key is absent, so a JSON error body without a
                    // code reports 0, not the HTTP status.
                    int code = error == null ? response.code() : error.getIntValue("code");
                    String message = error == null ? response.message() : error.getString("message");
                    mHandler.post(() -> callBack.onFailed(new com.example.framwork2.net.Throwable(code, message)));
                }
            }
        });
    }
}
