/*
 * Part of the stand-in server (see StandInServer): a post's detail, its comments and replies, their likes and deletes.
 *
 * Tables (posts, post_likes, friends and circle_messages as FoundRoutes documents them):
 * - comments, one row per comment or reply: id (number, from store.nextId()), dynamic_id (the post's id), user_uuid (the
 *   writer), content, create_time ("yyyy-MM-dd HH:mm"), parent_id (0 for a comment on the post; for a reply, the comment
 *   it is under), p_comment_id (for a reply to a reply, the reply it answers; else 0), to_user_uuid (whom it answers: the
 *   post's author, the comment's or the answered reply's writer), likes (the number of its comment_likes rows).
 *   A post's comments counts all its rows, replies included; a comment's comments (its replies) is counted when answered.
 * - comment_likes: {comment_id, user_uuid}, one row per user who likes the comment or reply.
 * - circle_messages: a comment or reply on someone else's post tells the post's author with a row of type "comment" or
 *   "reply" that also holds message (the text), comment_id and create_time; deleting the comment removes it.
 */
package com.example.chemai.server;

import static com.example.chemai.server.FoundRoutes.same;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class DetailRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/circle/detail", request -> FoundRoutes.dynamic(store, FoundRoutes.post(store, request.need("dynamic_id")),
                request.user("user_uuid").getString("uuid")));
        server.route("/circle/comment_list", request -> {
            String me = request.user("user_uuid").getString("uuid");
            JSONObject post = FoundRoutes.post(store, request.need("dynamic_id"));
            JSONArray out = new JSONArray();
            List<JSONObject> comments = children(store, "dynamic_id", post.get("id"));
            for (int i = comments.size() - 1; i >= 0; i--) {
                JSONObject comment = comments.get(i);
                if (comment.getLongValue("parent_id") != 0) continue;
                List<JSONObject> replies = children(store, "parent_id", comment.get("id"));
                JSONObject item = item(store, comment, me).fluentPut("comment_id", comment.get("id")).fluentPut("comments", replies.size());
                if (!replies.isEmpty()) {
                    JSONObject last = replies.get(replies.size() - 1);
                    item.put("reply", new JSONObject().fluentPut("content", last.get("content")).fluentPut("user_nickname", nickname(store, last.get("user_uuid"))));
                }
                out.add(item);
            }
            return out;
        });
        server.route("/circle/reply_comment_list", request -> {
            String me = request.user("user_uuid").getString("uuid");
            JSONObject comment = comment(store, request, request.need("comment_id"), true);
            JSONArray out = new JSONArray();
            for (JSONObject reply : children(store, "parent_id", comment.get("id"))) {
                out.add(item(store, reply, me).fluentPut("comment_id", comment.get("id")).fluentPut("reply_comment_id", reply.get("id"))
                        .fluentPut("p_comment_id", reply.get("p_comment_id")).fluentPut("to_user_nickname", nickname(store, reply.get("to_user_uuid"))));
            }
            return out;
        });
        server.route("/circle/comment_dynamic", request -> {
            String me = request.user("user_uuid").getString("uuid");
            JSONObject post = FoundRoutes.post(store, request.need("dynamic_id"));
            String content = request.str("comment_content").trim();
            if (content.isEmpty()) throw new StandInServer.ApiException("评论内容不能为空");
            long parentId = request.num("comment_id", 0), answeredId = request.num("p_comment_id", 0);
            Object to = post.get("user_uuid");
            if (parentId != 0) {
                to = comment(store, request, String.valueOf(parentId), true).get("user_uuid");
                if (answeredId != 0) {
                    JSONObject answered = comment(store, request, String.valueOf(answeredId), false);
                    if (answered.getLongValue("parent_id") != parentId) throw new StandInServer.ApiException("评论不存在");
                    to = answered.get("user_uuid");
                }
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            long id = store.nextId();
            store.table("comments").add(new JSONObject().fluentPut("id", id).fluentPut("dynamic_id", post.get("id")).fluentPut("user_uuid", me)
                    .fluentPut("content", content).fluentPut("create_time", now).fluentPut("parent_id", parentId)
                    .fluentPut("p_comment_id", parentId == 0 ? 0 : answeredId).fluentPut("to_user_uuid", to).fluentPut("likes", 0));
            if (!same(me, post.get("user_uuid"))) {
                store.table("circle_messages").add(new JSONObject().fluentPut("user_uuid", post.get("user_uuid")).fluentPut("from_uuid", me)
                        .fluentPut("dynamic_id", post.get("id")).fluentPut("type", parentId == 0 ? "comment" : "reply").fluentPut("is_read", 0)
                        .fluentPut("message", content).fluentPut("comment_id", id).fluentPut("create_time", now));
            }
            recount(store, post);
            return null;
        });
        server.route("/circle/like_comment_dynamic", request -> {
            String me = request.user("user_uuid").getString("uuid");
            JSONObject comment = comment(store, request, request.need("comment_id"), "1".equals(request.str("is_dynamic_comment")));
            Object id = comment.get("id");
            JSONObject like = FoundRoutes.row(store, "comment_likes", "comment_id", id, "user_uuid", me);
            if (like != null) {
                store.table("comment_likes").remove(like);
            } else {
                store.table("comment_likes").add(new JSONObject().fluentPut("comment_id", id).fluentPut("user_uuid", me));
            }
            comment.put("likes", store.table("comment_likes").stream().filter(row -> same(id, row.get("comment_id"))).count());
            return null;
        });
        server.route("/circle/delete_comment_dynamic", request -> {
            String me = request.user("user_uuid").getString("uuid");
            JSONObject comment = comment(store, request, request.need("comment_id"), "1".equals(request.str("is_dynamic_comment")));
            if (!same(me, comment.get("user_uuid"))) throw new StandInServer.ApiException("只能删除自己的评论");
            List<JSONObject> gone = children(store, "parent_id", comment.get("id"));
            gone.add(comment);
            for (JSONObject row : gone) {
                store.table("comments").remove(row);
                store.table("comment_likes").removeIf(like -> same(row.get("id"), like.get("comment_id")));
                store.table("circle_messages").removeIf(message -> same(row.get("id"), message.get("comment_id")));
            }
            recount(store, FoundRoutes.post(store, request.need("dynamic_id")));
            return null;
        });
    }

    /** The comment (top, or else a reply) that the id names on the request's post; the post gone answers 600024. */
    private static JSONObject comment(Store store, Request request, String id, boolean top) {
        JSONObject post = FoundRoutes.post(store, request.need("dynamic_id"));
        JSONObject comment = FoundRoutes.row(store, "comments", "id", id, "dynamic_id", post.get("id"));
        if (comment == null || (comment.getLongValue("parent_id") == 0) != top) throw new StandInServer.ApiException("评论不存在");
        return comment;
    }

    /** The comments rows whose key holds the value, oldest first. */
    private static List<JSONObject> children(Store store, String key, Object value) {
        return store.table("comments").stream().filter(row -> same(value, row.get(key))).collect(Collectors.toList());
    }

    /** A comment or reply as the asker sees it: its writer's fields, text, time, likes and is_like. */
    private static JSONObject item(Store store, JSONObject row, String asker) {
        JSONObject writer = store.user(row.getString("user_uuid"));
        return new JSONObject().fluentPut("user_uuid", row.get("user_uuid")).fluentPut("user_nickname", nickname(store, row.get("user_uuid")))
                .fluentPut("user_head_url", writer == null ? null : writer.get("head_url")).fluentPut("car_logo_url", writer == null ? null : writer.get("car_logo_url"))
                .fluentPut("content", row.get("content")).fluentPut("create_time", row.get("create_time")).fluentPut("likes", row.getIntValue("likes"))
                .fluentPut("is_like", FoundRoutes.row(store, "comment_likes", "comment_id", row.get("id"), "user_uuid", asker) == null ? 0 : 1);
    }

    private static Object nickname(Store store, Object uuid) {
        JSONObject user = store.user(String.valueOf(uuid));
        return user == null ? null : user.get("nickname");
    }

    private static void recount(Store store, JSONObject post) {
        post.put("comments", children(store, "dynamic_id", post.get("id")).size());
    }
}
