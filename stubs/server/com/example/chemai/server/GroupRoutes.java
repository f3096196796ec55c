/*
 * Part of the stand-in server (see StandInServer): group chat settings, private chat settings and
 * chat history. A member's settings live in its "group_members" row {group_uuid, user_uuid, role
 * 1 owner | 2 admin | 3 member, nickname (in the group), top, no_disturb, group_qrcode}; a friend's
 * in the user's "friends" row {user_uuid, friend_uuid, top, no_disturb}; the group's name and notice
 * in "groups". Pin and do-not-disturb toggle. Searches read im_messages and clears write im_cleared
 * (see ImRoutes). Type 1 groups: only the owner and admins invite; type 2: every member.
 */
package com.example.chemai.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.example.chemai.server.ImRoutes.json;

public class GroupRoutes {

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/group/set_top", r -> json("is_top", toggle(mine(store, r), "top")));
        server.route("/group/set_no_disturb", r -> json("status", toggle(mine(store, r), "no_disturb") == 1 ? 0 : 1));
        server.route("/relation/set_top", r -> json("is_top", toggle(friend(store, r), "top")));
        server.route("/relation/set_nodisturb", r -> json("is_nodisturb", toggle(friend(store, r), "no_disturb")));
        server.route("/group/update_notice", r -> {
            group(store, mine(store, r, 2)).put("notice", r.str("group_notice"));
            return null;
        });
        server.route("/group/update_name", r -> {
            group(store, mine(store, r, 2)).put("name", r.need("group_name"));
            return json("group_name", r.need("group_name"));
        });
        server.route("/group/set_group_nickname", r -> {
            mine(store, r).put("nickname", r.str("nickname"));
            return null;
        });
        server.route("/group/generate_qrcode", r -> {
            JSONObject me = mine(store, r);
            me.put("group_qrcode", store.saveFile("qr_" + me.getString("group_uuid") + ".png", MineRoutes.png(me.getString("group_uuid").hashCode())));
            return json("group_qrcode", me.get("group_qrcode"));
        });
        server.route("/group/quit_group", r -> {
            JSONObject me = mine(store, r);
            if (me.getIntValue("role") == 1) throw new StandInServer.ApiException("群主请先转让群主再退出");
            store.table("group_members").remove(me);
            return null;
        });
        server.route("/group/invite", r -> {
            JSONObject me = mine(store, r, group(store, mine(store, r)).getIntValue("type") == 2 ? 3 : 2);
            for (String uuid : r.need("user_uuids").split(",")) {
                JSONObject user = store.user(uuid);
                if (user == null) throw new StandInServer.ApiException("用户不存在");
                if (ImRoutes.member(store, group(store, me), user) == null) {
                    store.table("group_members").add(json("group_uuid", me.get("group_uuid"), "user_uuid", uuid, "role", 3));
                }
            }
            return null;
        });
        server.route("/group/remove_group_member", r -> {
            JSONObject me = mine(store, r, 2);
            List<JSONObject> gone = new ArrayList<>();
            for (String uuid : r.need("user_uuids").split(",")) {
                JSONObject target = other(store, me, uuid);
                if (target.getIntValue("role") <= me.getIntValue("role")) throw new StandInServer.ApiException("无权移出该成员");
                gone.add(target);
            }
            store.table("group_members").removeAll(gone);
            return null;
        });
        server.route("/group/add_manager", r -> role(other(store, mine(store, r, 1), r.need("manager_uuid")), 3, 2));
        server.route("/group/remove_manager", r -> role(other(store, mine(store, r, 1), r.need("manager_uuid")), 2, 3));
        server.route("/group/owner_assignment", r -> {
            JSONObject me = mine(store, r, 1);
            other(store, me, r.need("new_owner_uuid")).put("role", 1);
            me.put("role", 3);
            return null;
        });
        // about_type 2: the group of IM id about_id; 1: the private chat with the user of IM id about_id.
        server.route("/chat/clear_msg", r -> {
            JSONObject me = r.user("user_id");
            String conversation = (r.need("about_type").equals("2") ? "GROUP:" : "PRIVATE:") + r.need("about_id");
            long upTo = 0;
            for (JSONObject m : store.table("im_messages")) {
                if (m.getLongValue("time") <= r.num("timestamp", Long.MAX_VALUE)) upTo = Math.max(upTo, m.getLongValue("id") + 1);
            }
            store.table("im_cleared").add(json("user_uuid", me.get("uuid"), "conversation", conversation, "id", upTo));
            return null;
        });
        server.route("/search/group_chat", r -> {
            JSONObject group = store.find("groups", "group_uuid", r.need("group_uuid"));
            if (group == null) throw new StandInServer.ApiException("群组不存在");
            return search(store, r, "GROUP:" + ImRoutes.groupId(store, group), group);
        });
        server.route("/search/user_chat", r -> {
            JSONObject friend = r.user("friend_uuid");
            return search(store, r, "PRIVATE:" + ImRoutes.rid(store, friend), null);
        });
    }

    /** The caller's member row in the group; with a role, the caller must hold it or a higher one (1 highest). */
    private static JSONObject mine(Store store, Request r, int... role) {
        JSONObject group = store.find("groups", "group_uuid", r.need("group_uuid"));
        if (group == null) throw new StandInServer.ApiException("群组不存在");
        JSONObject me = ImRoutes.member(store, group, r.user("user_uuid"));
        if (me == null) throw new StandInServer.ApiException("您当前不在此群组");
        if (role.length > 0 && me.getIntValue("role") > role[0]) {
            throw new StandInServer.ApiException(role[0] == 1 ? "只有群主才可以操作" : "只有群主和管理员才可以操作");
        }
        return me;
    }

    private static JSONObject group(Store store, JSONObject member) {
        return store.find("groups", "group_uuid", member.getString("group_uuid"));
    }

    /** Another member of the caller's group. */
    private static JSONObject other(Store store, JSONObject me, String uuid) {
        JSONObject user = store.user(uuid);
        JSONObject target = user == null ? null : ImRoutes.member(store, group(store, me), user);
        if (target == null || target == me) throw new StandInServer.ApiException("该用户不是群成员");
        return target;
    }

    private static Object role(JSONObject member, int from, int to) {
        if (member.getIntValue("role") != from) throw new StandInServer.ApiException(from == 2 ? "该成员不是管理员" : "该成员不是普通成员");
        member.put("role", to);
        return null;
    }

    private static JSONObject friend(Store store, Request r) {
        JSONObject row = ImRoutes.friendRow(store, r.user("user_uuid"), r.user("friend_uuid"));
        if (row == null) throw new StandInServer.ApiException("对方不是您的好友");
        return row;
    }

    private static int toggle(JSONObject row, String key) {
        row.put(key, 1 - row.getIntValue(key));
        return row.getIntValue(key);
    }

    /** The caller's text messages of the conversation that hold search_key, each with its sender (in-group nickname first). */
    private static JSONArray search(Store store, Request r, String conversation, JSONObject group) {
        JSONObject me = r.user("user_uuid");
        String key = r.need("search_key");
        JSONArray out = new JSONArray();
        for (JSONObject m : store.table("im_messages")) {
            if (!conversation.equals(ImRoutes.visibleIn(store, m, me)) || !m.getString("object_name").equals("RC:TxtMsg")) continue;
            String text = JSON.parseObject(m.getString("content")).getString("content");
            if (text == null || !text.contains(key)) continue;
            JSONObject sender = ImRoutes.byRid(store, m.getString("sender"));
            JSONObject member = group == null ? null : ImRoutes.member(store, group, sender);
            String name = member == null || member.getString("nickname") == null || member.getString("nickname").isEmpty() ? sender.getString("nickname") : member.getString("nickname");
            out.add(json("nickname", name, "head_url", sender.get("head_url"), "content", text, "msgTimestamp", m.getString("time")));
        }
        return out;
    }
}
