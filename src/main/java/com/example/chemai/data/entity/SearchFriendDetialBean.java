/*
 * Another user's profile, with a getter and a setter for each field. It is Serializable, so a
 * whole profile can be put in a Bundle. The int codes sex, relation and is_black have their
 * meanings on their getters. Because an unset int reads 0, a profile with no values set for them
 * reads as unknown sex, a stranger and not blocked.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

/**
 * 好友资料（服务器返回）；phone 为逗号分隔的手机号
 */
public class SearchFriendDetialBean implements Serializable {
    private int friend_id;
    private String head_url;
    private String nickname;
    private String remark;
    private String car_logo_url;
    /**
     * The numbers are comma-separated, so "a,b" holds two numbers. Nothing here splits them, so
     * each caller has to do it.
     */
    private String phone;
    private String uuid;
    private String car_code;
    /**
     * Reads 0 when unset, which falls under "unknown".
     */
    private int sex;
    private String industry;
    private String job;
    private String company;
    private String address;
    private String person_sign;
    /**
     * Reads 0 when unset, which is the stranger value. A missing relation therefore looks the same
     * as a real stranger.
     */
    private int relation;
    /**
     * The default 0 is not the blocked value 1.
     */
    private int is_black;

    public int getFriend_id() { return friend_id; }
    public void setFriend_id(int friend_id) { this.friend_id = friend_id; }
    public String getHead_url() { return head_url; }
    public void setHead_url(String head_url) { this.head_url = head_url; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getCar_logo_url() { return car_logo_url; }
    public void setCar_logo_url(String car_logo_url) { this.car_logo_url = car_logo_url; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getCar_code() { return car_code; }
    public void setCar_code(String car_code) { this.car_code = car_code; }
    /** 1 男，2 女，其他未知 */
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getIndustry() { return industry; }
    public void setIndustry(String industry) { this.industry = industry; }
    public String getJob() { return job; }
    public void setJob(String job) { this.job = job; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPerson_sign() { return person_sign; }
    public void setPerson_sign(String person_sign) { this.person_sign = person_sign; }
    /** 与查看者的关系：0 陌生人，1 好友，2 对方向我发了待处理的好友申请，3 本人 */
    public int getRelation() { return relation; }
    public void setRelation(int relation) { this.relation = relation; }
    /** 1：查看者已将对方拉黑 */
    public int getIs_black() { return is_black; }
    public void setIs_black(int is_black) { this.is_black = is_black; }
}
