/*
 * Part of the stand-in server (see StandInServer): the in-memory data. Named tables of JSON rows,
 * first filled from every file in the seed folder (each top-level key is a table), uploaded files,
 * and the SMS codes sent per phone.
 */
package com.example.chemai.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** The seed folder: system property chemai.seed_dir, else stubs/server/seed. */
    public static final String SEED_DIR = System.getProperty("chemai.seed_dir", "stubs/server/seed");

    private final StandInServer server;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    private long lastId = 1000;

    Store(StandInServer server) throws IOException {
        this.server = server;
        File[] seeds = new File(SEED_DIR).listFiles((dir, name) -> name.endsWith(".json"));
        if (seeds != null) {
            for (File seed : seeds) {
                JSONObject content = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
                for (String name : content.keySet()) {
                    JSONArray rows = content.getJSONArray(name);
                    for (int i = 0; i < rows.size(); i++) {
                        table(name).add(rows.getJSONObject(i));
                    }
                }
            }
        }
    }

    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of the table whose key holds the value (compared as text), or null. */
    public JSONObject find(String table, String key, Object value) {
        for (JSONObject row : table(table)) {
            if (String.valueOf(value).equals(row.getString(key))) {
                return row;
            }
        }
        return null;
    }

    public long nextId() {
        return ++lastId;
    }

    public JSONObject user(String uuid) {
        return find("users", "uuid", uuid);
    }

    public JSONObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    /** Keeps the bytes and answers the address they are served at. */
    public String saveFile(String name, byte[] bytes) {
        String key = nextId() + "_" + name;
        files.put(key, bytes);
        return server.url() + "/files/" + key;
    }
}
