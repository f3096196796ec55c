/*
 * Part of the stand-in server (see StandInServer): one user's dynamics, and the circle messages
 * about the asker's posts (tables as FoundRoutes documents them; a circle_messages row of a comment
 * or reply also carries its message text).
 */
package com.example.chemai.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

public class MyDynamicRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        // The owner's posts, newest first, 10 a page; posts only for their author ("self") only to the author.
        server.route("/circle/person_dynamics_list", request -> {
            String owner = request.user("user_uuid").getString("uuid");
            String me = request.user("look_user_uuid").getString("uuid");
            List<JSONObject> posts = store.table("posts").stream()
                    .filter(post -> owner.equals(post.getString("user_uuid")) && (post.getIntValue("visibility") != 2 || owner.equals(me)))
                    .sorted((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id"))).collect(Collectors.toList());
            int from = (int) Math.max(0, Math.min(posts.size(), (request.num("page", 1) - 1) * FoundRoutes.PAGE_SIZE));
            JSONArray page = new JSONArray();
            for (JSONObject post : posts.subList(from, Math.min(posts.size(), from + FoundRoutes.PAGE_SIZE))) {
                page.add(FoundRoutes.dynamic(store, post, me));
            }
            return page;
        });
        // Newest first: who, what, when, and the post's first picture (or video cover and video) or its text.
        server.route("/circle/message_list", request -> {
            List<JSONObject> rows = messages(store, request);
            JSONArray out = new JSONArray();
            for (int i = rows.size() - 1; i >= 0; i--) {
                JSONObject row = rows.get(i);
                JSONObject sender = store.user(row.getString("from_uuid"));
                JSONObject post = store.find("posts", "id", row.get("dynamic_id"));
                String resource = post == null ? null : post.getString("resource");
                boolean video = post != null && post.getIntValue("type") == 3;
                String message = row.getString("message");
                out.add(new JSONObject().fluentPut("dynamic_id", row.get("dynamic_id")).fluentPut("sender_uuid", row.get("from_uuid"))
                        .fluentPut("sender_nickname", sender == null ? null : sender.get("nickname"))
                        .fluentPut("sender_head_url", sender == null ? null : sender.get("head_url"))
                        .fluentPut("car_logo_url", sender == null ? null : sender.get("car_logo_url"))
                        .fluentPut("message", message != null ? message : "like".equals(row.get("type")) ? "赞了你的动态" : "评论了你的动态")
                        .fluentPut("create_time", row.get("create_time")).fluentPut("is_read", row.getIntValue("is_read"))
                        .fluentPut("resource", resource == null || video ? resource : resource.split(",")[0])
                        .fluentPut("video", video ? post.get("video") : null)
                        .fluentPut("dynamic_content", post == null ? "动态已删除" : post.get("content")));
            }
            return out;
        });
        server.route("/circle/set_message_read", request -> {
            messages(store, request).forEach(row -> row.put("is_read", 1));
            return null;
        });
        server.route("/circle/clear_message", request -> {
            store.table("circle_messages").removeAll(messages(store, request));
            return null;
        });
    }

    /** The circle_messages rows addressed to the asker (user_uuid), oldest first. */
    private static List<JSONObject> messages(Store store, Request request) {
        String me = request.user("user_uuid").getString("uuid");
        return store.table("circle_messages").stream().filter(row -> me.equals(row.getString("user_uuid"))).collect(Collectors.toList());
    }
}
