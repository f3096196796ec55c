/*
 * Logged-in account, stored by BaseApplication as fastjson JSON through these getters and setters.
 * It must keep its bean shape for that storage. Field names follow the server's underscore keys,
 * so a reply can be parsed straight into this type.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

/**
 * 当前登录的账号
 */
public class AccountInfo implements Serializable {
    private String uuid;
    private String token;
    private String phone;
    private String nickname;
    private String head_url;
    private String car_code;
    private String car_logo;
    private String company;
    private String job;
    private int is_auth;
    private String openid;
    private String person_sign;
    private String qr_code;

    /**
     * 用服务器返回的用户信息更新已保存的账号，返回里没有的 token 沿用旧值
     */
    public static AccountInfo userInfoToAccountInfo(AccountInfo accountInfo, AccountInfo userInfo) {
        if (userInfo == null) {
            return accountInfo;
        }
        if (userInfo.getToken() == null) {
            userInfo.setToken(accountInfo.getToken());
        }
        return userInfo;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getCar_code() {
        return car_code;
    }

    public void setCar_code(String car_code) {
        this.car_code = car_code;
    }

    public String getCar_logo() {
        return car_logo;
    }

    public void setCar_logo(String car_logo) {
        this.car_logo = car_logo;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPerson_sign() {
        return person_sign;
    }

    public void setPerson_sign(String person_sign) {
        this.person_sign = person_sign;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    /**
     * Prints only uuid, phone and nickname. The token and the other fields are left out of log
     * output.
     */
    @Override
    public String toString() {
        return "AccountInfo{uuid='" + uuid + "', phone='" + phone + "', nickname='" + nickname + "'}";
    }
}
