/*
 * Holds string keys that name stored values: user info, WeChat binding, init and logout flags, a
 * car-auth dialog timer, and unread flags for new friends and circle posts. Every field is a
 * reassignable static string.
 */
package com.example.chemai.data.configconstant;

public final class SpConstants {
    /**
     * 保存用户信息
     */
    public static String USER_INFO = "account_info";
    /**
     * 绑定微信
     */
    public static String WX_BIND = "wx_bind";

    /**
     * 初始化融云
     */
    public static String INIT_RONG = "init_rong";
    /**
     * 打开车辆认证弹框计时器
     */
    public static String OPEN_CAR_AUTH_DIALOG_TIMER = "car_dialog_open_timer";
    /**
     * 环信注销登录
     */
    public static String EASEIM_LOGINOUT = "ease_loginout";
    /**
     * 新的朋友是否未读
     */
    public static String NEW_FRIEND_UNREADER = "new_friend_unreader";
    /**
     * 车友圈消息是否未读
     */
    public static String NEW_CIRCEL_UNREADER = "new_circel_unreader";
}
