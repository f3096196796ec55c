/*
 * Holds the address the server returns for an uploaded file; it stays null until set.
 */
package com.example.chemai.data.entity;

/**
 * 上传文件的返回：文件地址
 */
public class UploadPictureBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
