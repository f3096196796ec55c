/*
 * Pairs an emoji code point with its name; name is package-visible for FaceManager.
 */
package com.example.chemai.widget.im.component.face;

/**
 * 一个表情：Unicode 码点和它的文字代码（如 "[微笑]"）
 */
public class Emoji {
    private final int code;
    final String name;

    Emoji(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }
}
