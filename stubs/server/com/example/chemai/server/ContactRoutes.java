/*
 * Part of the stand-in server (see StandInServer): the address book. Friends (table "friends", one
 * row per direction {user_uuid, friend_uuid, remark, phone, top, no_disturb}; a friendship is
 * mutual), friend requests ("friend_applies" {id, user_uuid applicant, friend_uuid asked, type
 * source: "1" search, "4" group, "7" dynamic, status 0 waiting | 1 accepted}), the blacklist
 * ("blacklist" {user_uuid, black_uuid}), the user search (honouring the user's is_phone "ways to
 * add me" setting) and the groups a user is in.
 */
package com.example.chemai.server;

import static com.example.chemai.server.ImRoutes.friendRow;
import static com.example.chemai.server.ImRoutes.json;

import com.alibaba.fastjson.JSONObject;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ContactRoutes {

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/relation/friend_list", r -> {
            String me = r.user("user_uuid").getString("uuid");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject row : store.table("friends")) {
                JSONObject friend = store.user(row.getString("friend_uuid"));
                if (friend != null && row.getString("user_uuid").equals(me)) {
                    out.add(person(store, friend, row).fluentPut("is_top", row.getIntValue("top"))
                            .fluentPut("is_nodisturb", row.getIntValue("no_disturb")).fluentPut("sort", sort(name(friend, row))));
                }
            }
            Collator collator = Collator.getInstance(Locale.CHINA);
            out.sort(Comparator.comparing((JSONObject f) -> f.getString("sort").equals("#") ? "~" : f.getString("sort"))
                    .thenComparing(f -> name(f, f), collator));
            return out;
        });
        server.route("/relation/home_page", r -> {
            JSONObject me = r.user("user_uuid");
            JSONObject user = r.user("friend_uuid");
            JSONObject row = friendRow(store, me, user);
            int relation = same(me, user) ? 3 : row != null ? 1 : waiting(store, user, me) != null ? 2 : 0;
            JSONObject out = person(store, user, row).fluentPut("friend_id", Long.parseLong(ImRoutes.rid(store, user)))
                    .fluentPut("phone", row == null || row.get("phone") == null ? "" : row.get("phone"))
                    .fluentPut("relation", relation).fluentPut("is_black", black(store, me, user) ? 1 : 0);
            for (String key : new String[]{"car_code", "sex", "industry", "job", "company", "address", "person_sign"}) {
                out.put(key, user.get(key));
            }
            return out;
        });
        server.route("/relation/add_friend_apply", r -> {
            JSONObject me = r.user("user_uuid");
            JSONObject user = r.user("friend_uuid");
            if (same(me, user)) throw new StandInServer.ApiException("不能添加自己为好友");
            if (friendRow(store, me, user) != null) throw new StandInServer.ApiException("对方已经是您的好友");
            if (black(store, user, me)) throw new StandInServer.ApiException("对方拒绝添加好友");
            JSONObject apply = waiting(store, me, user);
            if (apply == null) {
                apply = json("id", store.nextId(), "user_uuid", me.get("uuid"), "friend_uuid", user.get("uuid"), "status", 0);
                store.table("friend_applies").add(apply);
            }
            apply.put("type", r.str("type"));
            return null;
        });
        server.route("/relation/friend_apply_list", r -> {
            JSONObject me = r.user("user_uuid");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject apply : store.table("friend_applies")) {
                JSONObject user = store.user(apply.getString("user_uuid"));
                if (user != null && apply.getString("friend_uuid").equals(me.getString("uuid"))) {
                    out.add(0, person(store, user, null).fluentPut("type", apply.get("type")).fluentPut("status", apply.get("status")));
                }
            }
            return out;
        });
        // Accepts the waiting request of friend_uuid to user_uuid: both become each other's friends.
        server.route("/relation/deal_friend_apply", r -> {
            JSONObject me = r.user("user_uuid");
            JSONObject user = r.user("friend_uuid");
            JSONObject apply = waiting(store, user, me);
            if (apply == null) throw new StandInServer.ApiException("好友申请不存在");
            apply.put("status", 1);
            for (JSONObject[] pair : new JSONObject[][]{{me, user}, {user, me}}) {
                if (friendRow(store, pair[0], pair[1]) == null) {
                    store.table("friends").add(json("user_uuid", pair[0].get("uuid"), "friend_uuid", pair[1].get("uuid"), "remark", "", "top", 0, "no_disturb", 0));
                }
            }
            return null;
        });
        // The remark is the caller's own name for the friend; "" clears it.
        server.route("/relation/set_friend_remark", r -> {
            JSONObject row = friendRow(store, r.user("user_uuid"), r.user("friend_uuid"));
            if (row == null) throw new StandInServer.ApiException("对方不是您的好友");
            row.put("remark", r.str("remark").trim());
            return null;
        });
        server.route("/relation/add_black_list", r -> {
            JSONObject me = r.user("user_uuid");
            JSONObject user = r.user("friend_uuid");
            if (same(me, user)) throw new StandInServer.ApiException("不能拉黑自己");
            if (!black(store, me, user)) store.table("blacklist").add(json("user_uuid", me.get("uuid"), "black_uuid", user.get("uuid")));
            unfriend(store, me, user);
            return json("friend_id", Long.parseLong(ImRoutes.rid(store, user)));
        });
        server.route("/relation/del_friend", r -> {
            if (!unfriend(store, r.user("user_uuid"), r.user("friend_uuid"))) throw new StandInServer.ApiException("对方不是您的好友");
            return null;
        });
        // Users whose phone is the key (unless they turned "add me by phone" off) or whose nickname holds it.
        server.route("/search/search", r -> {
            JSONObject me = r.user("user_uuid");
            String key = r.need("search_key").trim();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject user : new ArrayList<>(store.table("users"))) {
                boolean byPhone = key.equals(user.getString("phone")) && !"0".equals(user.getString("is_phone"));
                if (byPhone || user.getString("nickname") != null && user.getString("nickname").contains(key)) {
                    out.add(person(store, user, friendRow(store, me, user)));
                }
            }
            return out;
        });
        server.route("/group/list", r -> {
            JSONObject me = r.user("user_uuid");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject group : store.table("groups")) {
                JSONObject mine = ImRoutes.member(store, group, me);
                if (mine != null) {
                    out.add(json("group_uuid", group.get("group_uuid"), "group_id", Long.parseLong(ImRoutes.groupId(store, group)),
                            "group_name", group.get("name"), "group_logo", group.getString("logo") == null ? "" : group.get("logo"),
                            "group_notice", group.get("notice"), "group_num", MineRoutes.members(store, group.getString("group_uuid"), null),
                            "is_top", mine.getIntValue("top"), "status", mine.getIntValue("no_disturb") == 1 ? 0 : 1));
                }
            }
            return out;
        });
    }

    /** A user as a list row: IM id, uuid, names, avatar, car logos; the remark from the viewer's friend row. */
    private static JSONObject person(Store store, JSONObject user, JSONObject row) {
        return json("rid", Long.parseLong(ImRoutes.rid(store, user)), "uuid", user.get("uuid"), "nickname", user.get("nickname"),
                "remark", row == null || row.get("remark") == null ? "" : row.get("remark"), "head_url", user.get("head_url"),
                "car_logo_url", user.get("car_logo"));
    }

    private static String name(JSONObject user, JSONObject row) {
        String remark = row == null ? null : row.getString("remark");
        return remark == null || remark.isEmpty() ? String.valueOf(user.get("nickname")) : remark;
    }

    /** The index letter of a name: its first letter A-Z, else "#". */
    static String sort(String name) {
        char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    private static boolean same(JSONObject a, JSONObject b) {
        return a.getString("uuid").equals(b.getString("uuid"));
    }

    private static JSONObject waiting(Store store, JSONObject from, JSONObject to) {
        return store.table("friend_applies").stream().filter(a -> a.getIntValue("status") == 0 && a.getString("user_uuid").equals(from.getString("uuid"))
                && a.getString("friend_uuid").equals(to.getString("uuid"))).findFirst().orElse(null);
    }

    private static boolean black(Store store, JSONObject user, JSONObject other) {
        return store.table("blacklist").stream().anyMatch(b -> b.getString("user_uuid").equals(user.getString("uuid"))
                && b.getString("black_uuid").equals(other.getString("uuid")));
    }

    /** Ends the friendship both ways; answers whether there was one. */
    private static boolean unfriend(Store store, JSONObject a, JSONObject b) {
        return store.table("friends").removeIf(f -> f.getString("user_uuid").equals(a.getString("uuid")) && f.getString("friend_uuid").equals(b.getString("uuid"))
                || f.getString("user_uuid").equals(b.getString("uuid")) && f.getString("friend_uuid").equals(a.getString("uuid")));
    }
}
