/*
 * One club group in a list. group_uuid identifies the group, and is_join is an int flag rather
 * than a boolean to match the server's JSON.
 */
package com.example.chemai.data.entity;

/**
 * 专属车友会（一个群）：is_join 1 表示当前用户已加入
 */
public class CarClubItemBean {
    private String group_uuid;
    private String name;
    private String logo;
    private int member_count;
    private int is_join;

    public String getGroup_uuid() {
        return group_uuid;
    }

    public void setGroup_uuid(String group_uuid) {
        this.group_uuid = group_uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }
}
