/*
 * Part of the stand-in server (see StandInServer): settings. Changing the bound phone (with an SMS
 * code sent to the new phone), WeChat binding, the ways others may add the user (kept on the user
 * row), the blacklist (table "blacklist": user_uuid, black_uuid), the cars findable by plate
 * number, the newest app version (seed table "app_versions"), the help list (seed table "help")
 * and feedback (table "feedbacks").
 */
package com.example.chemai.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SettingRoutes {
    static final String[] ADD_METHODS = {"is_phone", "is_card", "is_number_plate", "is_group_chat"};

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/user/update_phone", request -> {
            JSONObject user = request.user("user_uuid");
            String phone = request.need("phone");
            AccountRoutes.checkCode(store, phone, request.str("code"));
            if (store.find("users", "phone", phone) != null) {
                throw new StandInServer.ApiException("该手机号已被绑定");
            }
            user.put("phone", phone);
            return null;
        });
        server.route("/user/bind_wechat", request -> {
            JSONObject user = request.user("user_uuid");
            user.put("openid", request.str("open_id"));
            return user;
        });
        server.route("/user/get_add_method", request -> {
            JSONObject user = request.user("user_uuid");
            JSONObject methods = new JSONObject();
            for (String key : ADD_METHODS) {
                methods.put(key, user.containsKey(key) ? user.getIntValue(key) : 1);
            }
            return methods;
        });
        server.route("/user/set_add_method", request -> {
            JSONObject user = request.user("user_uuid");
            for (String key : ADD_METHODS) {
                if (!request.str(key).isEmpty()) {
                    user.put(key, request.num(key, 1) == 1 ? 1 : 0);
                }
            }
            return null;
        });
        server.route("/garage/set_car_is_select", request -> {
            MineRoutes.ownCar(store, request).put("is_select", request.num("is_select", 0) == 1 ? 1 : 0);
            return null;
        });
        server.route("/relation/black_friend_list", request -> {
            String uuid = request.user("user_uuid").getString("uuid");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject row : store.table("blacklist")) {
                JSONObject black = uuid.equals(row.getString("user_uuid")) ? store.user(row.getString("black_uuid")) : null;
                if (black != null) {
                    JSONObject item = new JSONObject();
                    item.put("uuid", black.getString("uuid"));
                    item.put("nickname", black.getString("nickname"));
                    item.put("head_url", black.getString("head_url"));
                    item.put("car_logo_url", black.getString("car_logo"));
                    list.add(item);
                }
            }
            return list;
        });
        server.route("/app_version/get", request -> store.table("app_versions").stream()
                .max(Comparator.comparingInt(row -> row.getIntValue("version_code"))).orElse(null));
        server.route("/help/get_help_list", request -> store.table("help"));
        server.route("/help/add_feedback", request -> {
            JSONObject feedback = new JSONObject();
            feedback.put("id", store.nextId());
            feedback.put("user_uuid", request.user("user_uuid").getString("uuid"));
            feedback.put("content", request.need("content"));
            feedback.put("images", request.str("images"));
            feedback.put("type", request.str("type"));
            feedback.put("to_uuid", request.str("to_uuid"));
            feedback.put("create_time", System.currentTimeMillis());
            store.table("feedbacks").add(feedback);
            return null;
        });
    }
}
