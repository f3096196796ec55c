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
    private String phone;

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
}
