/*
 * Wraps the topic list for the topic plaza. Each ListBean entry holds an id, a name and a logo,
 * and GambitListActivity puts the id in the intent when an item is tapped.
 */
package com.example.chemai.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表
 */
public class GambitListBean {
    /**
     * Stays null until it is set, and is handed as it is to the adapter's setList.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Implements Serializable, so a single entry can travel in a Bundle; the outer wrapper does
     * not.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String name;
        private String logo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
    }
}
