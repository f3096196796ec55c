/*
 * True only for null or zero length; a string of spaces counts as non-empty.
 */
package com.example.chemai.utils;

/**
 * 字符串判空
 */
public class TextUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
