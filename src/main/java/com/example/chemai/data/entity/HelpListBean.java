/*
 * One help entry that pairs a question title with its answer text and a numeric id; it has getters
 * and setters only.
 */
package com.example.chemai.data.entity;

/**
 * 帮助列表的一条：问题和解答
 */
public class HelpListBean {
    /**
     * This is an int, so an entry that was never given an id reads 0.
     */
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
