package com.example.chemai.widget;

/**
 * 图片弹窗；我的页面只声明了它的 Builder 字段，未使用其成员
 */
public class ImageDialog {
    public static class Builder {
    }
}
