/*
 * One group row in the local store, with getters and setters and no logic. Its key rid is the
 * String form of the int group_id, so group_id 42 is stored as rid "42". Nothing here links the
 * two fields, so whoever fills the row must keep them in step. MessageListDBBean holds one of
 * these for group conversations.
 */
package com.example.chemai.data.entity.db;

/**
 * 本地群组表的一行（键为融云群 id rid，即 group_id）
 */
public class GraoupListItemDBBean {
    private String id;
    private String rid;
    private int group_id;
    private String group_uuid;
    private String group_name;
    private String group_logo;
    private String group_notice;
    private int group_num;
    /**
     * A String, unlike the int code fields beside it, so any comparison is done by text.
     */
    private String group_type;
    /**
     * An int flag with no meaning given here; it reads 0 when unset.
     */
    private int is_verify;
    /**
     * A boolean, while GraoupListFriendDBBean and SetTopBean carry is_top as an int.
     */
    private boolean is_top;
    private int status;
    /**
     * Kept as text; nothing here parses it as a date.
     */
    private String create_time;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getRid() { return rid; }
    public void setRid(String rid) { this.rid = rid; }
    public int getGroup_id() { return group_id; }
    public void setGroup_id(int group_id) { this.group_id = group_id; }
    public String getGroup_uuid() { return group_uuid; }
    public void setGroup_uuid(String group_uuid) { this.group_uuid = group_uuid; }
    public String getGroup_name() { return group_name; }
    public void setGroup_name(String group_name) { this.group_name = group_name; }
    public String getGroup_logo() { return group_logo; }
    public void setGroup_logo(String group_logo) { this.group_logo = group_logo; }
    public String getGroup_notice() { return group_notice; }
    public void setGroup_notice(String group_notice) { this.group_notice = group_notice; }
    public int getGroup_num() { return group_num; }
    public void setGroup_num(int group_num) { this.group_num = group_num; }
    public String getGroup_type() { return group_type; }
    public void setGroup_type(String group_type) { this.group_type = group_type; }
    public int getIs_verify() { return is_verify; }
    public void setIs_verify(int is_verify) { this.is_verify = is_verify; }
    public boolean getIs_top() { return is_top; }
    public void setIs_top(boolean is_top) { this.is_top = is_top; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
}
