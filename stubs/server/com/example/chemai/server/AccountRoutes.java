/*
 * Part of the stand-in server (see StandInServer): SMS codes, login and the user's own record.
 */
package com.example.chemai.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

public class AccountRoutes {
    private static final SecureRandom random = new SecureRandom();

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/send_sms_code", request -> {
            String phone = request.need("phone");
            // The code is only printed to standard output, not sent to the phone by SMS as a real
            // service would.
            String code = String.format("%06d", random.nextInt(1000000));
            store.smsCodes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return null;
        });
        server.route("/login", request -> {
            String phone = request.need("phone");
            checkCode(store, phone, request.str("code"));
            JSONObject user = store.find("users", "phone", phone);
            if (user == null) {
                user = new JSONObject();
                user.put("uuid", UUID.randomUUID().toString().replace("-", ""));
                user.put("phone", phone);
                user.put("nickname", "车友" + phone.substring(Math.max(0, phone.length() - 4)));
                user.put("is_auth", 0);
                store.table("users").add(user);
            }
            user.put("token", UUID.randomUUID().toString());
            return user;
        });
        server.route("/user/get_info", request -> request.user("uuid"));
    }

    /** An SMS code is good once, for the phone it was sent to. */
    static void checkCode(Store store, String phone, String code) {
        if (code.isEmpty() || !code.equals(store.smsCodes.get(phone))) {
            throw new StandInServer.ApiException("验证码错误");
        }
        store.smsCodes.remove(phone);
    }
}
