/*
 * Part of the stand-in server (see StandInServer): the found tab's three feeds, likes and deletes.
 *
 * Tables, for every area that reads or writes posts:
 * - posts, one row per post: id (number, from store.nextId()), user_uuid (the author), content,
 *   type (1 text, 2 pictures, 3 video), resource (pictures: their URLs comma-joined; video: its
 *   cover URL), video (the video's URL, type 3), position (the place's name), longitude, latitude
 *   (numbers, absent when the post has no place), visibility (1 everyone, 2 only the author),
 *   topic_id, topic_name, likes (the number of its post_likes rows), comments (the number of its
 *   comments), create_time ("yyyy-MM-dd HH:mm").
 * - post_likes: {dynamic_id, user_uuid}, one row per user who likes the post.
 * - topics (seed topics.json): {id, name, logo, intro}; topic_follows: {topic_id, user_uuid}.
 * - friends: {user_uuid, friend_uuid, remark}, one row per direction; remark is what user_uuid calls
 *   the friend.
 * - circle_messages: {user_uuid (who is told), from_uuid, dynamic_id, type, is_read 0/1, create_time}; a like of
 *   someone else's post adds one of type "like", taking the like back removes it.
 * A post in an answer (dynamic()) also carries its author's nickname, head_url, job, company and
 * car_logo_url (the author's car_logo) from users, the asker's remark for the author, and is_like (1: the asker likes it).
 */
package com.example.chemai.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class FoundRoutes {
    static final int PAGE_SIZE = 10;
    private static final String[] AUTHOR_KEYS = {"nickname", "head_url", "job", "company"};
    private static final Comparator<JSONObject> NEWEST = Comparator.comparingLong(post -> -post.getLongValue("id"));

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/circle/near_dynamics_list", request -> {
            double longitude = Double.parseDouble(request.need("longitude"));
            double latitude = Double.parseDouble(request.need("latitude"));
            return feed(store, request, post -> post.get("longitude") != null,
                    Comparator.comparingDouble(post -> distanceKm(longitude, latitude, post)));
        });
        server.route("/circle/car_friend_dynamics_list", request -> feed(store, request, post -> true, NEWEST));
        server.route("/circle/friend_dynamics_list", request -> {
            String me = request.user("user_uuid").getString("uuid");
            return feed(store, request, post -> row(store, "friends", "user_uuid", me, "friend_uuid", post.get("user_uuid")) != null, NEWEST);
        });
        server.route("/circle/like_dynamic", request -> {
            String me = request.user("user_uuid").getString("uuid");
            JSONObject post = post(store, request.need("dynamic_id"));
            Object id = post.get("id");
            JSONObject like = row(store, "post_likes", "dynamic_id", id, "user_uuid", me);
            if (like != null) {
                store.table("post_likes").remove(like);
                store.table("circle_messages").removeIf(row -> "like".equals(row.get("type")) && same(id, row.get("dynamic_id")) && same(me, row.get("from_uuid")));
            } else {
                store.table("post_likes").add(new JSONObject().fluentPut("dynamic_id", id).fluentPut("user_uuid", me));
                if (!same(me, post.get("user_uuid"))) {
                    store.table("circle_messages").add(new JSONObject().fluentPut("user_uuid", post.get("user_uuid")).fluentPut("from_uuid", me)
                            .fluentPut("dynamic_id", id).fluentPut("type", "like").fluentPut("is_read", 0)
                            .fluentPut("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
                }
            }
            post.put("likes", store.table("post_likes").stream().filter(row -> same(id, row.get("dynamic_id"))).count());
            return null;
        });
        server.route("/circle/delete_dynamic", request -> {
            String me = request.user("user_uuid").getString("uuid");
            JSONObject post = post(store, request.need("dynamic_id"));
            if (!same(me, post.get("user_uuid"))) throw new StandInServer.ApiException("只能删除自己的动态");
            store.table("posts").remove(post);
            store.table("post_likes").removeIf(row -> same(post.get("id"), row.get("dynamic_id")));
            return null;
        });
        server.route("/circle/get_noread_count", request -> {
            String me = request.user("user_uuid").getString("uuid");
            List<JSONObject> unread = store.table("circle_messages").stream()
                    .filter(row -> same(me, row.get("user_uuid")) && row.getIntValue("is_read") == 0).collect(Collectors.toList());
            JSONObject last = unread.isEmpty() ? null : store.user(unread.get(unread.size() - 1).getString("from_uuid"));
            return new JSONObject().fluentPut("num", unread.size()).fluentPut("head_url", last == null ? null : last.get("head_url"));
        });
    }

    /** The post a dynamic_id names, sent as a number or as text; a gone post answers 404, code 600024. */
    public static JSONObject post(Store store, String id) {
        JSONObject post = store.find("posts", "id", id);
        if (post == null) throw new StandInServer.ApiException(404, "600024", "动态已被删除");
        return post;
    }

    /** The post as the asker (uuid) sees it: with its author's fields, the asker's remark and is_like. */
    public static JSONObject dynamic(Store store, JSONObject post, String asker) {
        JSONObject out = post.clone();
        JSONObject author = store.user(post.getString("user_uuid"));
        for (String key : AUTHOR_KEYS) {
            out.put(key, author == null ? null : author.get(key));
        }
        out.put("car_logo_url", author == null ? null : author.get("car_logo"));
        JSONObject friend = row(store, "friends", "user_uuid", asker, "friend_uuid", post.get("user_uuid"));
        out.put("remark", friend == null ? null : friend.get("remark"));
        out.put("is_like", row(store, "post_likes", "dynamic_id", post.get("id"), "user_uuid", asker) == null ? 0 : 1);
        return out;
    }

    /** One page (10 posts, page 1 first) of the posts the asker may see, with the topic row. */
    private static JSONObject feed(Store store, Request request, Predicate<JSONObject> filter, Comparator<JSONObject> order) {
        String me = request.user("user_uuid").getString("uuid");
        List<JSONObject> posts = store.table("posts").stream()
                .filter(post -> post.getIntValue("visibility") != 2 || same(me, post.get("user_uuid")))
                .filter(filter).sorted(order).collect(Collectors.toList());
        int from = (int) Math.min(posts.size(), (request.num("page", 1) - 1) * PAGE_SIZE);
        JSONArray page = new JSONArray();
        for (JSONObject post : posts.subList(Math.max(0, from), Math.min(posts.size(), from + PAGE_SIZE))) {
            page.add(dynamic(store, post, me));
        }
        List<JSONObject> followed = store.table("topics").stream()
                .filter(topic -> row(store, "topic_follows", "topic_id", topic.get("id"), "user_uuid", me) != null)
                .collect(Collectors.toList());
        return new JSONObject().fluentPut("is_attention", followed.isEmpty() ? 0 : 1)
                .fluentPut("topic_list", followed.isEmpty() ? store.table("topics") : followed).fluentPut("dynamic_list", page);
    }

    /** The first row whose two keys hold the two values (compared as text), or null. */
    static JSONObject row(Store store, String table, String key1, Object value1, String key2, Object value2) {
        for (JSONObject row : store.table(table)) {
            if (same(value1, row.get(key1)) && same(value2, row.get(key2))) return row;
        }
        return null;
    }

    static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private static double distanceKm(double longitude, double latitude, JSONObject post) {
        double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(post.getDoubleValue("latitude"));
        double dLat = lat2 - lat1, dLon = Math.toRadians(post.getDoubleValue("longitude") - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }
}
