/*
 * Part of the stand-in server (see StandInServer): a topic's detail, following it, and its posts.
 * Tables (see FoundRoutes): topics (seed topics.json), topic_follows {topic_id, user_uuid}, posts,
 * post_likes. A topic's posts are the posts whose topic_id is its id that the asker may see.
 */
package com.example.chemai.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class GambitRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/topic/get", request -> {
            String me = request.user("user_uuid").getString("uuid");
            JSONObject topic = topic(store, request.need("id"));
            return topic.clone().fluentPut("num", posts(store, topic, me).size())
                    .fluentPut("is_concern", follow(store, topic, me) == null ? 0 : 1);
        });
        server.route("/topic/attention", request -> {
            String me = request.user("user_uuid").getString("uuid");
            JSONObject topic = topic(store, request.need("topic_id"));
            JSONObject follow = follow(store, topic, me);
            if (follow != null) {
                store.table("topic_follows").remove(follow);
            } else {
                store.table("topic_follows").add(new JSONObject().fluentPut("topic_id", topic.get("id")).fluentPut("user_uuid", me));
            }
            return new JSONObject().fluentPut("is_concern", follow == null ? 1 : 0);
        });
        // newest first; most liked first (the newer of equals first) when asked to order by likes, desc
        server.route("/topic/dynamic_list", request -> {
            String me = request.user("user_uuid").getString("uuid");
            Comparator<JSONObject> newest = Comparator.comparingLong(post -> -post.getLongValue("id"));
            boolean hottest = "likes".equals(request.str("order_field")) && "desc".equals(request.str("order_sort"));
            List<JSONObject> posts = posts(store, topic(store, request.need("topic_id")), me).stream()
                    .sorted(hottest ? Comparator.<JSONObject>comparingInt(post -> -post.getIntValue("likes")).thenComparing(newest) : newest)
                    .collect(Collectors.toList());
            int from = (int) Math.max(0, Math.min(posts.size(), (request.num("page", 1) - 1) * FoundRoutes.PAGE_SIZE));
            JSONArray page = new JSONArray();
            for (JSONObject post : posts.subList(from, Math.min(posts.size(), from + FoundRoutes.PAGE_SIZE))) {
                page.add(FoundRoutes.dynamic(store, post, me));
            }
            return page;
        });
    }

    private static JSONObject topic(Store store, String id) {
        JSONObject topic = store.find("topics", "id", id);
        if (topic == null) throw new StandInServer.ApiException("话题不存在");
        return topic;
    }

    private static JSONObject follow(Store store, JSONObject topic, String me) {
        return FoundRoutes.row(store, "topic_follows", "topic_id", topic.get("id"), "user_uuid", me);
    }

    private static List<JSONObject> posts(Store store, JSONObject topic, String me) {
        String id = topic.getString("id");
        return store.table("posts").stream()
                .filter(post -> id.equals(post.getString("topic_id")))
                .filter(post -> post.getIntValue("visibility") != 2 || me.equals(post.getString("user_uuid")))
                .collect(Collectors.toList());
    }
}
