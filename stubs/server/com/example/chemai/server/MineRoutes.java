/*
 * Part of the stand-in server (see StandInServer): the mine tab. The garage (table "garages", one
 * row per car), car clubs (the shared tables "groups" and "group_members"), picture uploads, and
 * the user's car_logo, kept as the logos of the verified cars the user shows.
 */
package com.example.chemai.server;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class MineRoutes {

    static void register(StandInServer server) {
        Store store = server.store;
        seedFiles(store, server.url());
        for (JSONObject car : store.table("garages")) {
            refreshLogos(store, car.getString("user_uuid"));
        }
        server.route("/garage/get_garage_list", request -> {
            List<JSONObject> cars = garages(store, request.user("uuid").getString("uuid"));
            cars.sort(Comparator.comparing((JSONObject car) -> -car.getIntValue("is_default")).thenComparing(car -> car.getLongValue("id")));
            return cars;
        });
        server.route("/garage/set_default", request -> {
            JSONObject car = ownCar(store, request);
            for (JSONObject other : garages(store, car.getString("user_uuid"))) {
                other.put("is_default", other == car ? 1 : 0);
            }
            refreshLogos(store, car.getString("user_uuid"));
            return null;
        });
        server.route("/garage/del_car", request -> {
            JSONObject car = ownCar(store, request);
            store.table("garages").remove(car);
            refreshLogos(store, car.getString("user_uuid"));
            return null;
        });
        server.route("/garage/update_surface_plot", request -> {
            ownCar(store, request).put("surface_plot", request.need("surface_plot"));
            return null;
        });
        server.route("/garage/set_show_car_logo", request -> {
            JSONObject car = ownCar(store, request);
            car.put("is_show_logo", request.num("is_show_logo", 0));
            refreshLogos(store, car.getString("user_uuid"));
            return null;
        });
        server.route("/upload_file", request -> {
            request.user(null);
            if (request.files.isEmpty()) {
                throw new StandInServer.ApiException("缺少文件");
            }
            Map.Entry<String, byte[]> file = request.files.entrySet().iterator().next();
            JSONObject data = new JSONObject();
            data.put("url", store.saveFile(file.getKey(), file.getValue()));
            return data;
        });
        server.route("/group/exclusive_car_club", request -> {
            String uuid = request.user("user_uuid").getString("uuid");
            JSONObject car = store.find("garages", "id", request.need("garage_id"));
            if (car == null || !uuid.equals(car.getString("user_uuid"))) {
                throw new StandInServer.ApiException("车辆不存在");
            }
            if (car.getIntValue("status") != 1) {
                throw new StandInServer.ApiException("车辆未认证");
            }
            List<JSONObject> clubs = new ArrayList<>();
            for (JSONObject group : store.table("groups")) {
                if (car.getString("brand").equals(group.getString("brand"))) {
                    JSONObject club = new JSONObject();
                    club.put("group_uuid", group.getString("group_uuid"));
                    club.put("name", group.getString("name"));
                    club.put("logo", group.getString("logo"));
                    club.put("notice", group.getString("notice"));
                    club.put("member_count", members(store, group.getString("group_uuid"), null));
                    club.put("is_join", members(store, group.getString("group_uuid"), uuid));
                    clubs.add(club);
                }
            }
            return clubs;
        });
        server.route("/group/enter_group", request -> {
            String groupUuid = request.need("group_uuid");
            if (store.find("groups", "group_uuid", groupUuid) == null) {
                throw new StandInServer.ApiException("群不存在");
            }
            for (String uuid : request.need("group_member_uuids").split(",")) {
                JSONObject user = store.user(uuid.trim());
                if (user == null) {
                    throw new StandInServer.ApiException("用户不存在");
                }
                if (members(store, groupUuid, user.getString("uuid")) == 0) {
                    JSONObject member = new JSONObject();
                    member.put("group_uuid", groupUuid);
                    member.put("user_uuid", user.getString("uuid"));
                    member.put("role", "3");
                    member.put("nickname", user.getString("nickname"));
                    store.table("group_members").add(member);
                }
            }
            return null;
        });
    }

    static List<JSONObject> garages(Store store, String uuid) {
        List<JSONObject> cars = new ArrayList<>();
        for (JSONObject car : store.table("garages")) {
            if (uuid.equals(car.getString("user_uuid"))) {
                cars.add(car);
            }
        }
        return cars;
    }

    /** The car named by garage_id, which must be the requesting user's. */
    static JSONObject ownCar(Store store, Request request) {
        String uuid = request.user("user_uuid").getString("uuid");
        for (JSONObject car : garages(store, uuid)) {
            if (request.need("garage_id").equals(car.getString("id"))) {
                return car;
            }
        }
        throw new StandInServer.ApiException("车辆不存在");
    }

    /** How many members the group has (all, or only the given user). */
    static int members(Store store, String groupUuid, String uuid) {
        int count = 0;
        for (JSONObject member : store.table("group_members")) {
            if (groupUuid.equals(member.getString("group_uuid")) && (uuid == null || uuid.equals(member.getString("user_uuid")))) {
                count++;
            }
        }
        return count;
    }

    /** car_logo: the logos of the user's verified cars shown with is_show_logo 1, default car first. */
    static void refreshLogos(Store store, String uuid) {
        JSONObject user = store.user(uuid);
        List<JSONObject> cars = garages(store, uuid);
        if (user == null) {
            return;
        }
        cars.sort(Comparator.comparing(car -> -car.getIntValue("is_default")));
        List<String> logos = new ArrayList<>();
        for (JSONObject car : cars) {
            if (car.getIntValue("status") == 1 && car.getIntValue("is_show_logo") == 1) {
                logos.add(car.getString("car_logo_url"));
            }
        }
        user.put("car_logo", String.join(",", logos));
    }

    /** Seeded pictures named "/files/seed/..." are served by this server as solid-colour placeholders. */
    static void seedFiles(Store store, String url) {
        for (String table : new String[]{"users", "garages", "groups"}) {
            for (JSONObject row : store.table(table)) {
                for (Map.Entry<String, Object> entry : row.entrySet()) {
                    if (String.valueOf(entry.getValue()).startsWith("/files/seed/")) {
                        String key = entry.getValue().toString().substring("/files/".length());
                        store.files.computeIfAbsent(key, k -> png(k.hashCode()));
                        entry.setValue(url + entry.getValue());
                    }
                }
            }
        }
    }

    static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) {
            image.setRGB(i % 16, i / 16, rgb & 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
