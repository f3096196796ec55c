/*
 * Part of the stand-in server (see StandInServer): the IM relay standing in for RongCloud's servers
 * (the io.rong stand-in posts to /im/... with the connection's token) and the chat screen's paths.
 * Tables: im_messages {id, type PRIVATE|GROUP, sender (rid), target (rid or group_id), object_name,
 * content (JSON text), time (ms)}; im_cleared {user_uuid, conversation, id}: a user's messages of the
 * conversation up to that id are cleared. Users' IM ids (users.rid) and groups' (groups.group_id)
 * are given on first use.
 */
package com.example.chemai.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImRoutes {

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/im/send", r -> view(store, send(store, r.user(null), r.need("type"), r.need("target_id"), r.need("object_name"), r.need("content")), r.user(null)));
        server.route("/im/messages", r -> {
            JSONObject me = r.user(null);
            String conversation = r.need("type") + ":" + r.need("target_id");
            JSONArray out = new JSONArray();
            for (JSONObject m : store.table("im_messages")) {
                if (conversation.equals(visibleIn(store, m, me))) out.add(view(store, m, me));
            }
            return out;
        });
        server.route("/im/conversations", r -> {
            JSONObject me = r.user(null);
            Map<String, JSONObject> latest = new LinkedHashMap<>();
            for (JSONObject m : store.table("im_messages")) {
                String conversation = visibleIn(store, m, me);
                if (conversation != null) latest.put(conversation, m);
            }
            JSONArray out = new JSONArray();
            latest.forEach((conversation, m) -> {
                JSONObject row = view(store, m, me);
                boolean group = conversation.startsWith("GROUP");
                row.put("title", group ? groupById(store, row.getString("target_id")).getString("name") : byRid(store, row.getString("target_id")).getString("nickname"));
                out.add(row);
            });
            return out;
        });
        server.route("/im/clear", r -> {
            store.table("im_cleared").add(json("user_uuid", r.user(null).get("uuid"), "conversation", r.need("type") + ":" + r.need("target_id"), "id", store.nextId()));
            return null;
        });
        server.route("/group/info", r -> {
            JSONObject me = r.user("user_uuid");
            JSONObject group = store.find("groups", "group_uuid", r.need("group_uuid"));
            if (group == null) throw new StandInServer.ApiException("群组不存在");
            JSONObject mine = member(store, group, me);
            JSONArray members = new JSONArray();
            for (JSONObject row : store.table("group_members")) {
                JSONObject user = store.user(row.getString("user_uuid"));
                if (user == null || !row.getString("group_uuid").equals(group.getString("group_uuid"))) continue;
                members.add(json("user_uuid", user.get("uuid"), "rid", Long.parseLong(rid(store, user)), "nickname", user.get("nickname"),
                        "head_url", user.get("head_url"), "group_in_nickname", row.getString("nickname") == null ? "" : row.get("nickname"),
                        "type", 4 - row.getIntValue("role"), "group_qrcode", row.get("group_qrcode")));
            }
            return json("group_uuid", group.get("group_uuid"), "group_id", Long.parseLong(groupId(store, group)), "group_name", group.get("name"),
                    "group_logo", group.getString("logo") == null ? "" : group.get("logo"), "group_notice", group.get("notice"),
                    "group_type", Math.max(1, group.getIntValue("type")), "is_verify", group.getIntValue("is_verify"), "create_time", group.get("create_time"),
                    "group_num", members.size(), "is_exist", mine == null ? 0 : 1, "is_top", mine == null ? 0 : mine.getIntValue("top"),
                    "status", mine != null && mine.getIntValue("no_disturb") == 1 ? 0 : 1, "member", members);
        });
        server.route("/group/is_in_group", r -> {
            JSONObject group = store.find("groups", "group_uuid", r.need("group_uuid"));
            if (group == null || member(store, group, r.user("user_uuid")) == null) throw new StandInServer.ApiException("您不在该群组");
            return null;
        });
        // Each side's friend row gets the other's phone, or, with "phone" (the remark screen), the
        // caller's row keeps the given numbers; answers the friend as the caller sees them.
        server.route("/relation/set_friend_phone", r -> {
            JSONObject me = r.user("user_uuid");
            JSONObject friend = r.str("friend_uuid").isEmpty() ? byRid(store, r.need("friend_id")) : r.user("friend_uuid");
            JSONObject mine = friendRow(store, me, friend);
            JSONObject theirs = friendRow(store, friend, me);
            if (mine == null || theirs == null) throw new StandInServer.ApiException("对方不是您的好友");
            if (r.body.containsKey("phone")) {
                mine.put("phone", r.str("phone"));
            } else {
                addPhone(mine, friend.getString("phone"));
                addPhone(theirs, me.getString("phone"));
            }
            return json("friend_id", Long.parseLong(rid(store, friend)), "head_url", friend.get("head_url"), "nickname", friend.get("nickname"),
                    "car_logo_url", friend.get("car_logo"), "remark", mine.get("remark"), "phone", mine.get("phone"));
        });
        // Sends a copy of a message the user can see to each target {type: 1 friend | 2 group, rid}.
        server.route("/message/message_transpond", r -> {
            JSONObject me = r.user("user_uuid");
            JSONObject source = store.find("im_messages", "id", r.need("msg_uid"));
            JSONArray targets = r.body.getJSONArray("targets");
            if (source == null || visibleIn(store, source, me) == null) throw new StandInServer.ApiException("消息不存在");
            if (targets == null || targets.isEmpty()) throw new StandInServer.ApiException("请选择会话");
            for (int i = 0; i < targets.size(); i++) {
                JSONObject target = targets.getJSONObject(i);
                send(store, me, target.getIntValue("type") == 2 ? "GROUP" : "PRIVATE", target.getString("rid"), source.getString("object_name"), source.getString("content"));
            }
            return null;
        });
    }

    /** The user's IM id, given on first use. */
    public static String rid(Store store, JSONObject user) {
        if (user.get("rid") == null) user.put("rid", store.nextId());
        return user.getString("rid");
    }

    /** The group's IM id (group_id), given on first use. */
    public static String groupId(Store store, JSONObject group) {
        if (group.get("group_id") == null) group.put("group_id", store.nextId());
        return group.getString("group_id");
    }

    static JSONObject byRid(Store store, String rid) {
        return store.table("users").stream().filter(u -> rid(store, u).equals(rid)).findFirst().orElse(null);
    }

    static JSONObject groupById(Store store, String id) {
        return store.table("groups").stream().filter(g -> groupId(store, g).equals(id)).findFirst().orElse(null);
    }

    static JSONObject member(Store store, JSONObject group, JSONObject user) {
        return store.table("group_members").stream().filter(m -> m.getString("group_uuid").equals(group.getString("group_uuid"))
                && m.getString("user_uuid").equals(user.getString("uuid"))).findFirst().orElse(null);
    }

    static JSONObject friendRow(Store store, JSONObject user, JSONObject friend) {
        return store.table("friends").stream().filter(f -> f.getString("user_uuid").equals(user.getString("uuid"))
                && f.getString("friend_uuid").equals(friend.getString("uuid"))).findFirst().orElse(null);
    }

    private static void addPhone(JSONObject row, String phone) {
        String phones = row.getString("phone");
        if (phones == null || phones.isEmpty()) row.put("phone", phone);
        else if (!("," + phones + ",").contains("," + phone + ",")) row.put("phone", phones + "," + phone);
    }

    private static JSONObject send(Store store, JSONObject me, String type, String target, String objectName, String content) {
        boolean group = type.equals("GROUP");
        if (group ? groupById(store, target) == null || member(store, groupById(store, target), me) == null : byRid(store, target) == null) {
            throw new StandInServer.ApiException(group ? "您当前不在此群组" : "会话不存在");
        }
        JSONObject m = json("id", store.nextId(), "type", group ? "GROUP" : "PRIVATE", "sender", rid(store, me), "target", target,
                "object_name", objectName, "content", content, "time", System.currentTimeMillis());
        store.table("im_messages").add(m);
        return m;
    }

    /** "TYPE:target id" of the message's conversation as the user sees it, or null if the user may not see it. */
    static String visibleIn(Store store, JSONObject m, JSONObject user) {
        String me = rid(store, user);
        String conversation;
        if (m.getString("type").equals("GROUP")) {
            JSONObject group = groupById(store, m.getString("target"));
            conversation = group != null && member(store, group, user) != null ? "GROUP:" + m.getString("target") : null;
        } else {
            conversation = m.getString("sender").equals(me) ? "PRIVATE:" + m.getString("target") : m.getString("target").equals(me) ? "PRIVATE:" + m.getString("sender") : null;
        }
        for (JSONObject cleared : store.table("im_cleared")) {
            if (cleared.getString("user_uuid").equals(user.getString("uuid")) && cleared.getString("conversation").equals(conversation)
                    && cleared.getLongValue("id") > m.getLongValue("id")) return null;
        }
        return conversation;
    }

    private static JSONObject view(Store store, JSONObject m, JSONObject viewer) {
        JSONObject sender = byRid(store, m.getString("sender"));
        String[] conversation = visibleIn(store, m, viewer).split(":");
        return json("uid", m.get("id"), "type", conversation[0], "target_id", conversation[1], "sender_id", m.get("sender"),
                "sender_name", sender.get("nickname"), "sender_portrait", sender.get("head_url"), "object_name", m.get("object_name"),
                "content", m.get("content"), "sent_time", m.get("time"), "direction", m.getString("sender").equals(rid(store, viewer)) ? "SEND" : "RECEIVE");
    }

    static JSONObject json(Object... keysAndValues) {
        JSONObject out = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) out.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return out;
    }
}
