/*
 * Parses hex colour strings and takes the last path segment of a URL.
 */
package com.zhixueyun.commonlib.utils;

public class StringUtils {
    /**
     * 不带#的十六进制颜色（RRGGBB或AARRGGBB）转为颜色值
     */
    public static int colorNumTrans(String color) {
        // Parsing as long lets eight-digit values above Integer.MAX_VALUE fit. For example,
        // "FF0000" becomes 0xFF0000 | 0xFF000000, which is fully opaque.
        int value = (int) Long.parseLong(color, 16);
        return color.length() <= 6 ? value | 0xff000000 : value;
    }

    public static String getUrlName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
