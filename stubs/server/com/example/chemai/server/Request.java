/*
 * Part of the stand-in server (see StandInServer): one request, its JSON body (or the fields of a
 * multipart form, with its files) and the account its token header names.
 */
package com.example.chemai.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Request {
    public final JSONObject body;
    public final Map<String, byte[]> files = new HashMap<>();
    private final StandInServer server;
    private final String token;

    Request(StandInServer server, HttpExchange exchange, byte[] raw) {
        this.server = server;
        this.token = exchange.getRequestHeaders().getFirst("token");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            body = new JSONObject();
            parseMultipart(raw, "--" + type.substring(type.indexOf("boundary=") + 9));
        } else {
            JSONObject parsed = raw.length == 0 ? null : JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
            body = parsed == null ? new JSONObject() : parsed;
        }
    }

    /** A body value as text ("" when absent); numbers and strings alike. */
    public String str(String key) {
        Object value = body.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** A body value as a number (def when absent or empty); "3" and 3 alike. */
    public long num(String key, long def) {
        String value = str(key).trim();
        return value.isEmpty() ? def : Long.parseLong(value);
    }

    /** A required body value. */
    public String need(String key) {
        String value = str(key);
        if (value.isEmpty()) {
            throw new StandInServer.ApiException("缺少参数 " + key);
        }
        return value;
    }

    /** The account named by the token header, or by the body's key when that is given. */
    public JSONObject user(String key) {
        JSONObject user = key != null && !str(key).isEmpty() ? server.store.user(str(key)) : server.store.userByToken(token);
        if (user == null) {
            throw new StandInServer.ApiException(200, "401", "用户不存在");
        }
        return user;
    }

    private void parseMultipart(byte[] raw, String boundary) {
        byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(raw, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            if (head.contains("filename=")) {
                files.put(name, content);
            } else {
                body.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String head, String attr) {
        int i = head.indexOf(" " + attr + "=\"");
        if (i < 0) i = head.indexOf(";" + attr + "=\"");
        int from = i + attr.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
