/*
 * Stand-in for the Umeng share SDK (its SDK and the platforms' apps cannot be had here): the
 * platforms a share can go to, with the name the share board shows.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("微博"), WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), QQ("QQ");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
