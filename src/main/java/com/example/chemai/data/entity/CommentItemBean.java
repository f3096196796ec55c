/*
 * One comment under a post, parsed through its public fields. likes and is_like are mutable for
 * local like toggling.
 */
package com.example.chemai.data.entity;

/**
 * 动态下的一条评论：comments 是它的回复数，reply 是其中最新的一条（有回复时才有）
 */
public class CommentItemBean {
    public int comment_id, comments, likes, is_like;
    public String user_uuid, user_nickname, user_head_url, car_logo_url, content, create_time;
    public ReplyBean reply;

    public int getComment_id() { return comment_id; }
    public String getUser_uuid() { return user_uuid; }
    public String getUser_nickname() { return user_nickname; }
    public String getUser_head_url() { return user_head_url; }
    public String getCar_logo_url() { return car_logo_url; }
    public String getContent() { return content; }
    public String getCreate_time() { return create_time; }
    /**
     * Returns the int field boxed, so it is never null even though the return type is Integer.
     */
    public Integer getComments() { return comments; }
    /**
     * Null when the comment has no replies.
     */
    public ReplyBean getReply() { return reply; }
    public int getLikes() { return likes; }
    public void setLikes(int likes) { this.likes = likes; }
    public int getIs_like() { return is_like; }
    public void setIs_like(int is_like) { this.is_like = is_like; }

    /** 回复的预览：谁回复的、回复了什么 */
    public static class ReplyBean {
        public String content, user_nickname;

        public String getContent() { return content; }
        public String getUser_nickname() { return user_nickname; }
    }
}
