/*
 * Holds one reply under a comment as plain fields with getters and setters. The fields record who
 * wrote it (uuid, nickname, avatar, car logo), which comment it belongs to and answers, whom it is
 * addressed to, and its text, time, like count and like state. No method does more than read or
 * write one field.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;

public class CommentChildItemBean implements Serializable {
    private String user_uuid;
    private String user_nickname;
    private String user_head_url;
    private String car_logo_url;
    /**
     * Id and count fields use Integer, not int, so each stays null until set. Unboxing a null one
     * into an int throws NullPointerException.
     */
    private Integer comment_id;
    /**
     * Stored separately from comment_id and reply_comment_id; the class keeps no link between the
     * three.
     */
    private Integer p_comment_id;
    private String to_user_nickname;
    private Integer reply_comment_id;
    private Integer likes;
    private String content;
    /**
     * Kept as the text that was supplied; nothing here parses or formats it.
     */
    private String create_time;
    /**
     * Like state as an Integer; no code here defines which values mean liked.
     */
    private Integer is_like;
    public String getTo_user_nickname() {
        return to_user_nickname;
    }

    public void setTo_user_nickname(String to_user_nickname) {
        this.to_user_nickname = to_user_nickname;
    }

    public Integer getP_comment_id() {
        return p_comment_id;
    }

    public void setP_comment_id(Integer p_comment_id) {
        this.p_comment_id = p_comment_id;
    }

    public Integer getComment_id() {
        return comment_id;
    }

    public void setComment_id(Integer comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_head_url() {
        return user_head_url;
    }

    public void setUser_head_url(String user_head_url) {
        this.user_head_url = user_head_url;
    }

    public Integer getReply_comment_id() {
        return reply_comment_id;
    }

    public void setReply_comment_id(Integer reply_comment_id) {
        this.reply_comment_id = reply_comment_id;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCar_logo_url() {
        return car_logo_url;
    }

    public void setCar_logo_url(String car_logo_url) {
        this.car_logo_url = car_logo_url;
    }

    public Integer getIs_like() {
        return is_like;
    }

    public void setIs_like(Integer is_like) {
        this.is_like = is_like;
    }
}
