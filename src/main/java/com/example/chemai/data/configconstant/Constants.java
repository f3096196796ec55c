/*
 * Holds string keys for cached login state (type, WeChat ids, phone, code, bind status), an app id
 * value, and keys for image data and own messages.
 */
package com.example.chemai.data.configconstant;

public final class Constants {
    /**
     * 缓存微信appKey
     */
    public static String WEIXIN_APPKEY = "WEIXIN_APP_ID_PLACEHOLDER";

    /**
     * 登录时缓存的type
     */
    public static String LOGIN_TYPE = "login_type";

    /**
     * 微信登录成功后 缓存的 openid 和 unionid
     */
    public static String LOGIN_WX = "login_wx";

    /**
     * 缓存的 手机号码
     */
    public static String LOGIN_PHONE = "login_phone";
    /**
     * 缓存的 验证码
     */
    public static String LOGIN_PHONECODE = "login_phonecode";
    /**
     * 登录成功和注册成功 返回的绑定状态
     */
    public static String LOGIN_BIND = "login_bind";
    /**
     * Unlike the keys above, this one is final and cannot be reassigned.
     */
    public static final String IMAGE_DATA = "image_data";


    //自己消息
    public static final String SELF_MESSAGE = "self_message";


}
