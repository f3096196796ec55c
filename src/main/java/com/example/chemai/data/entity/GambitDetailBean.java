/*
 * A plain holder for one topic's detail, with a getter and a setter for each field and no logic of
 * its own. The num and is_concern fields are ints, so a bean whose values were never set reads 0
 * for both.
 */
package com.example.chemai.data.entity;

/**
 * 话题详情：名称、图标、简介、动态数，以及我是否关注（is_concern 0 未关注）
 */
public class GambitDetailBean {
    private String logo;
    private String name;
    /**
     * The number of posts under the topic; it starts at 0 until it is set.
     */
    private int num;
    private String intro;
    /**
     * An int flag rather than a boolean, so any check compares it against 0.
     */
    private int is_concern;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }
}
