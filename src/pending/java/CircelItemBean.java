/*
 * TEMPORARY, until the found issue (3) writes data.entity.CircelItemBean: only the part the friend
 * details read (the posts' pictures), so that FriendDetailPresenter and DataSettingRemarkActivity
 * compile before then. Delete this file when that class lands.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;
import java.util.List;

public class CircelItemBean implements Serializable {
    private List<DynamicListBean> dynamic_list;

    public List<DynamicListBean> getDynamic_list() { return dynamic_list; }
    public void setDynamic_list(List<DynamicListBean> dynamic_list) { this.dynamic_list = dynamic_list; }

    public static class DynamicListBean implements Serializable {
        private String resource;

        public String getResource() { return resource; }
        public void setResource(String resource) { this.resource = resource; }
    }
}
