/*
 * Detail of a single post, parsed by fastjson through its public fields. Only likes and is_like
 * have setters, because those are the values a screen can change locally when the user likes or
 * unlikes.
 */
package com.example.chemai.data.entity;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条动态的详情
 */
public class CircelDetailBean {
    public int id, likes, comments, is_like;
    /**
     * Boxed, so a reply without type leaves it null, while the int fields default to 0.
     */
    public Integer type;
    public String user_uuid, nickname, remark, head_url, job, company, car_logo_url, content, resource, video,
            position, create_time, topic_name;

    public int getId() { return id; }
    public Integer getType() { return type; }
    public String getUser_uuid() { return user_uuid; }
    public String getNickname() { return nickname; }
    public String getRemark() { return remark; }
    public String getHead_url() { return head_url; }
    public String getJob() { return job; }
    public String getCompany() { return company; }
    public String getCar_logo_url() { return car_logo_url; }
    public String getContent() { return content; }
    public String getResource() { return resource; }
    public String getVideo() { return video; }
    public String getPosition() { return position; }
    public String getCreate_time() { return create_time; }
    public String getTopic_name() { return topic_name; }
    public int getLikes() { return likes; }
    public void setLikes(int likes) { this.likes = likes; }
    public int getComments() { return comments; }
    public int getIs_like() { return is_like; }
    public void setIs_like(int is_like) { this.is_like = is_like; }

    /** 图片地址，与 resource 中的图片一一对应 */
    public List<Uri> getImageUriList() {
        // A null resource gives an empty list. "a,b" gives two Uris, in the same order as in the
        // string.
        List<Uri> uris = new ArrayList<>();
        if (resource != null) {
            for (String url : resource.split(",")) {
                uris.add(Uri.parse(url));
            }
        }
        return uris;
    }
}
