package com.example.chemai.data.entity;

import java.io.Serializable;

/**
 * 一位好友（或黑名单里的用户）：服务器好友类列表的一行
 */
public class FriendListBean implements Serializable {
    private int rid;
    private String uuid;
    private String nickname;
    private String remark;
    private String head_url;
    private String car_logo_url;
    private int is_top;
    private int is_nodisturb;
    private String sort;
    private boolean selected;

    public int getRid() { return rid; }
    public void setRid(int rid) { this.rid = rid; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getHead_url() { return head_url; }
    public void setHead_url(String head_url) { this.head_url = head_url; }
    public String getCar_logo_url() { return car_logo_url; }
    public void setCar_logo_url(String car_logo_url) { this.car_logo_url = car_logo_url; }
    public int getIs_top() { return is_top; }
    public void setIs_top(int is_top) { this.is_top = is_top; }
    public int getIs_nodisturb() { return is_nodisturb; }
    public void setIs_nodisturb(int is_nodisturb) { this.is_nodisturb = is_nodisturb; }
    public String getSort() { return sort; }
    public void setSort(String sort) { this.sort = sort; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
