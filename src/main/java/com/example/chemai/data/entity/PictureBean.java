/*
 * The constructor is the only way to set these values; there are no setters, and both values are
 * read through their getters.
 */
package com.example.chemai.data.entity;

/**
 * 选取的一张图片：本地路径（为空时是“添加”格）和上传后的地址
 */
public class PictureBean {
    private String picturePath;
    private String url;

    public PictureBean(String picturePath, String url) {
        this.picturePath = picturePath;
        this.url = url;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getUrl() {
        return url;
    }
}
