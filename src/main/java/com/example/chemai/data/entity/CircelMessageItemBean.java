/*
 * Notification about someone acting on one of the user's posts. The sender_* fields describe who
 * acted. dynamic_id, dynamic_content, resource and video describe the post, so the item can show a
 * preview without a second request. is_read is an int flag as sent by the server.
 */
package com.example.chemai.data.entity;

/**
 * 车友圈消息：某人对我的动态点赞、评论或回复
 */
public class CircelMessageItemBean {
    /**
     * Kept as a String, unlike the int ids in the feed beans, to match this endpoint's JSON.
     */
    private String id;
    private String dynamic_id;
    private String sender_uuid;
    private String sender_nickname;
    private String sender_head_url;
    private String car_logo_url;
    private String message;
    private String create_time;
    private String resource;
    private String video;
    private String dynamic_content;
    /**
     * Has a setter, so a screen can mark the item read locally.
     */
    private int is_read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public String getSender_uuid() {
        return sender_uuid;
    }

    public void setSender_uuid(String sender_uuid) {
        this.sender_uuid = sender_uuid;
    }

    public String getSender_nickname() {
        return sender_nickname;
    }

    public void setSender_nickname(String sender_nickname) {
        this.sender_nickname = sender_nickname;
    }

    public String getSender_head_url() {
        return sender_head_url;
    }

    public void setSender_head_url(String sender_head_url) {
        this.sender_head_url = sender_head_url;
    }

    public String getCar_logo_url() {
        return car_logo_url;
    }

    public void setCar_logo_url(String car_logo_url) {
        this.car_logo_url = car_logo_url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getDynamic_content() {
        return dynamic_content;
    }

    public void setDynamic_content(String dynamic_content) {
        this.dynamic_content = dynamic_content;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
