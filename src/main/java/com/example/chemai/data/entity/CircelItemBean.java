/*
 * One page of the post feed: the topic-follow flag, the topic row and the posts. DynamicListBean
 * feeds a multi-type list adapter, where getItemType picks the layout.
 */
package com.example.chemai.data.entity;

import android.net.Uri;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表一页：是否关注了话题、话题行、动态
 */
public class CircelItemBean {
    public int is_attention;
    public List<TopicListBean> topic_list;
    /**
     * Starts as an empty list, so a reply without dynamic_list still yields a list that can be
     * appended to.
     */
    public List<DynamicListBean> dynamic_list = new ArrayList<>();

    public int getIs_attention() { return is_attention; }
    public List<TopicListBean> getTopic_list() { return topic_list; }
    public List<DynamicListBean> getDynamic_list() { return dynamic_list; }
    public void setDynamic_list(List<DynamicListBean> dynamic_list) { this.dynamic_list = dynamic_list; }

    /**
     * 一条动态；列表的布局由 type 选择：1 文字，2 图片，3 视频
     */
    public static class DynamicListBean implements MultiItemEntity {
        /**
         * likes, comments and is_like have setters so that a row can be updated in place after the
         * user interacts with it.
         */
        public int id, type, likes, comments, is_like;
        public String user_uuid, nickname, remark, head_url, job, company, car_logo_url, content, resource, video,
                position, create_time, topic_id, topic_name;
        /**
         * Private and absent from the listed public fields. It is set through setOne.
         */
        private boolean one;

        @Override
        public int getItemType() { return type; }
        public int getId() { return id; }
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
        public String getTopic_id() { return topic_id; }
        public String getTopic_name() { return topic_name; }
        public int getLikes() { return likes; }
        public void setLikes(int likes) { this.likes = likes; }
        public int getComments() { return comments; }
        public void setComments(int comments) { this.comments = comments; }
        public int getIs_like() { return is_like; }
        public void setIs_like(int is_like) { this.is_like = is_like; }

        /** 列表第一条，带“最近更新/推荐内容”标题 */
        public boolean isOne() { return one; }
        public void setOne(boolean one) { this.one = one; }

        /** 图片原图地址，与 resource 中的图片一一对应 */
        public List<Uri> getImageArtWorkUriList() {
            // Split on commas in order. A null resource gives an empty list.
            List<Uri> uris = new ArrayList<>();
            if (resource != null) {
                for (String url : resource.split(",")) {
                    uris.add(Uri.parse(url));
                }
            }
            return uris;
        }
    }

    /**
     * One topic entry in the topic row: its id, name and logo.
     */
    public static class TopicListBean {
        public int id;
        public String name, logo;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getLogo() { return logo; }
    }
}
