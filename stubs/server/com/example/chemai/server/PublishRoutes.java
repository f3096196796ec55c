/*
 * Part of the stand-in server (see StandInServer): the topic list for the topic picker and
 * publishing a post into the posts table (its form is documented at the top of FoundRoutes).
 */
package com.example.chemai.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PublishRoutes {
    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/topic/list", request -> new JSONObject().fluentPut("list", store.table("topics")));
        server.route("/circle/published_dynamic", request -> {
            String me = request.user("user_uuid").getString("uuid");
            if (request.str("content").trim().isEmpty() && request.str("resource").isEmpty()) {
                throw new StandInServer.ApiException("动态内容不能为空");
            }
            JSONObject post = new JSONObject().fluentPut("id", store.nextId()).fluentPut("user_uuid", me)
                    .fluentPut("content", request.str("content")).fluentPut("type", request.num("type", 1))
                    .fluentPut("resource", request.str("resource")).fluentPut("position", request.str("position"))
                    .fluentPut("visibility", request.num("visibility", 1) == 2 ? 2 : 1)
                    .fluentPut("likes", 0).fluentPut("comments", 0)
                    .fluentPut("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            if (!request.str("longitude").isEmpty() && !request.str("latitude").isEmpty()) {
                post.put("longitude", Double.parseDouble(request.str("longitude")));
                post.put("latitude", Double.parseDouble(request.str("latitude")));
            }
            if (!request.str("topic_id").isEmpty()) {
                JSONObject topic = store.find("topics", "id", request.str("topic_id"));
                if (topic == null) throw new StandInServer.ApiException("话题不存在");
                post.fluentPut("topic_id", topic.get("id")).put("topic_name", topic.get("name"));
            }
            store.table("posts").add(post);
            return null;
        });
    }
}
