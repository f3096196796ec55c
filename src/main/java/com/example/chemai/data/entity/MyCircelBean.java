/*
 * One post in a user's own feed, held in public fields with getters alongside. The adapter
 * library's multi-type list uses getItemType, which returns type, to choose the text, image or
 * video layout. getImageUriList turns the comma-separated resource string into Uris for the image
 * layout.
 */
package com.example.chemai.data.entity;

import android.net.Uri;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人动态列表的一条；布局由 type 选择：1 文字，2 图片，3 视频
 */
public class MyCircelBean implements MultiItemEntity {
    /**
     * A boxed Integer, so unlike the int fields it stays null when no value was set.
     */
    public Integer id;
    public int type, likes, comments, is_like;
    public String user_uuid, content, resource, video, position, create_time, topic_id, topic_name;

    /**
     * Returns type unchanged, with no mapping or range check.
     */
    @Override
    public int getItemType() { return type; }
    public Integer getId() { return id; }
    public String getUser_uuid() { return user_uuid; }
    public String getContent() { return content; }
    public String getResource() { return resource; }
    public String getVideo() { return video; }
    public String getPosition() { return position; }
    public String getCreate_time() { return create_time; }
    public String getTopic_id() { return topic_id; }
    public String getTopic_name() { return topic_name; }
    public int getLikes() { return likes; }
    public void setLikes(int likes) { this.likes = likes; }
    public int getComments() { return comments; }
    public void setComments(int comments) { this.comments = comments; }
    public int getIs_like() { return is_like; }
    public void setIs_like(int is_like) { this.is_like = is_like; }

    /** 图片地址，与 resource 中的图片一一对应 */
    public List<Uri> getImageUriList() {
        List<Uri> uris = new ArrayList<>();
        // A null resource gives an empty list rather than null.
        if (resource != null) {
            // split does not trim, so "a.jpg, b.jpg" gives a second Uri that starts with a space.
            // Trailing empty pieces are dropped, so "a.jpg," gives one Uri.
            for (String url : resource.split(",")) {
                uris.add(Uri.parse(url));
            }
        }
        return uris;
    }
}
