/*
 * One group member row, filled from CreateGroupBean data. It has setters only and no getters. It
 * stores group_uuid as a String and group_id as an int.
 */
package com.example.chemai.data.entity.db;

/**
 * 本地群成员的一行（由 CreateGroupBean 转来）
 */
public class GraoupListFriendDBBean {
    private String group_uuid;
    private int group_id;
    private String user_uuid;
    private String nickname;
    private String group_in_nickname;
    private String group_qrcode;
    /**
     * An int flag here, while the group and friend rows store is_top as a boolean. Moving a value
     * between them needs a rule such as 1 to true.
     */
    private int is_top;
    private int type;
    private String create_time;

    public void setGroup_uuid(String group_uuid) { this.group_uuid = group_uuid; }
    public void setGroup_id(int group_id) { this.group_id = group_id; }
    public void setUser_uuid(String user_uuid) { this.user_uuid = user_uuid; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setGroup_in_nickname(String group_in_nickname) { this.group_in_nickname = group_in_nickname; }
    public void setGroup_qrcode(String group_qrcode) { this.group_qrcode = group_qrcode; }
    public void setIs_top(int is_top) { this.is_top = is_top; }
    public void setType(int type) { this.type = type; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
}
