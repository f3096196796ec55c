/*
 * One friend entry, filled either by fastjson from a friend-list reply or from a local friend row
 * through covertTIMFriend. The int flags is_top and is_nodisturb hold 1 or 0. selected has no
 * counterpart in the local row and is kept across covertTIMFriend.
 */
package com.example.chemai.data.entity;

import com.example.chemai.data.entity.db.FriendListItemDBBean;

import java.io.Serializable;

/**
 * 好友列表的一项（服务器 /relation/friend_list 的一行，或本地好友表转来）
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

    /** 选择列表里每一项的标识：好友的 uuid */
    public String getItemId() {
        // A null uuid becomes "", so callers never receive null.
        return uuid == null ? "" : uuid;
    }

    /** 由本地好友表的一行填好本对象并返回它 */
    public FriendListBean covertTIMFriend(FriendListItemDBBean item) {
        // A null rid becomes 0, and "12" becomes 12. A rid that is not a number throws
        // NumberFormatException.
        rid = item.getRid() == null ? 0 : Integer.parseInt(item.getRid());
        uuid = item.getUuid();
        nickname = item.getNickName();
        remark = item.getRemark();
        head_url = item.getHeader_url();
        car_logo_url = item.getCar_logo_url();
        // Booleans from the local row become the server's 1/0 form. For example, true gives 1.
        is_top = item.getIs_top() ? 1 : 0;
        is_nodisturb = item.getNo_disturbing() ? 1 : 0;
        sort = item.getSort();
        return this;
    }
}
