/*
 * Stand-in for the app's backend and the IM relay (the real servers cannot be had here): one
 * in-memory HTTP server on the JDK's com.sun.net.httpserver and fastjson. Every answer is the
 * envelope {code, message, data}; code "0" is success. Data starts from the seed files in
 * stubs/server/seed/ and is computed from the requests. Each area registers its paths in a
 * *Routes class of its own.
 */
package com.example.chemai.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    public static final int DEFAULT_PORT = 8360;

    /** A path's handler: answers the data of a successful envelope, or throws ApiException. */
    public interface Route {
        Object handle(Request request);
    }

    /** A refused request: its HTTP status, the envelope's code and message. */
    public static class ApiException extends RuntimeException {
        final int status;
        final String code;

        public ApiException(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        public ApiException(String message) {
            this(200, "1", message);
        }
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(this);
        http.createContext("/", this::serve);
        AccountRoutes.register(this);
        GambitRoutes.register(this);
        PublishRoutes.register(this);
        MyDynamicRoutes.register(this);
        DetailRoutes.register(this);
        GroupRoutes.register(this);
        MineRoutes.register(this);
        SettingRoutes.register(this);
        ImRoutes.register(this);
        FoundRoutes.register(this);
        ContactRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path.startsWith("/") ? path : "/" + path, route);
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address clients reach this server at, also the prefix of served files. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] bytes = store.files.get(path.substring("/files/".length()));
                send(exchange, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                throw new ApiException(404, "404", "no such path: " + path);
            }
            Object data;
            synchronized (store) {
                data = route.handle(new Request(this, exchange, readAll(exchange.getRequestBody())));
            }
            reply(exchange, 200, "0", "成功", data);
        } catch (ApiException e) {
            reply(exchange, e.status, e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "500", String.valueOf(e), null);
        }
    }

    private static void reply(HttpExchange exchange, int status, String code, String message, Object data) throws IOException {
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("data", data);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server alone on the port of the argument, or of -Dchemai.port, or 8360. */
    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("chemai.port", String.valueOf(DEFAULT_PORT));
        StandInServer server = new StandInServer(Integer.parseInt(port)).start();
        System.out.println("stand-in server listening on " + server.url());
    }
}
