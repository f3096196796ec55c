/*
 * Formats counts for display.
 */
package com.example.chemai.utils;

/**
 * 数量显示：一万及以上显示为 “1.2万”
 */
public class StringUtils {
    public static String toNumber(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // Rounding to one decimal can push a value up, so 99999 shows as "10.0万".
        return String.format(java.util.Locale.CHINA, "%.1f万", num / 10000f);
    }
}
