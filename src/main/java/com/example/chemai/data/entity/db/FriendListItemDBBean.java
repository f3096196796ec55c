/*
 * One friend row in the local store, with a getter and a setter for each field and no logic.
 * MessageListDBBean holds one of these next to a group row. is_top and no_disturbing are booleans
 * here, while GraoupListFriendDBBean and SetTopBean carry int flags, so whoever fills this row
 * must convert, for example 1 to true.
 */
package com.example.chemai.data.entity.db;

/**
 * 本地好友表的一行（键为融云 id rid）
 */
public class FriendListItemDBBean {
    private String id;
    /**
     * The key of the row, as the class comment says; id is a separate string field.
     */
    private String rid;
    private String uuid;
    private String nickName;
    private String remark;
    private String header_url;
    private String car_logo_url;
    private boolean is_top;
    private boolean no_disturbing;
    private String sort;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getRid() { return rid; }
    public void setRid(String rid) { this.rid = rid; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getHeader_url() { return header_url; }
    public void setHeader_url(String header_url) { this.header_url = header_url; }
    public String getCar_logo_url() { return car_logo_url; }
    public void setCar_logo_url(String car_logo_url) { this.car_logo_url = car_logo_url; }
    /**
     * A boolean getter named getIs_top rather than isIs_top; both forms map to the property
     * is_top.
     */
    public boolean getIs_top() { return is_top; }
    public void setIs_top(boolean is_top) { this.is_top = is_top; }
    public boolean getNo_disturbing() { return no_disturbing; }
    public void setNo_disturbing(boolean no_disturbing) { this.no_disturbing = no_disturbing; }
    public String getSort() { return sort; }
    public void setSort(String sort) { this.sort = sort; }
}
