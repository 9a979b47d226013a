/*
 * Process-wide mutable settings: theme colours that views such as TitleView read when they are
 * built, plus token and backend URL strings that start empty.
 */
package com.zxy.studentapp.common.constants;

import android.graphics.Color;

public class GlobalConstants {
    /* 主题颜色，由前端transColor设置 */
    public static int DEFAULT_TEXT_COLOR = Color.BLACK;
    public static int DEFAULT_IMG_COLOR = Color.BLACK;
    public static int DEFAULT_BG_COLOR = Color.WHITE;
    public static int DEFAULT_SCANNER_COLOR = 0xff43d2ad;
    public static int DEFAULT_SCANNER_PRE_COLOR = 0xff43d2ad;
    /**
     * Set by the AndUtil plugin's setToken, which turns "token=abc" into "abc".
     */
    public static String token = "";
    public static String backendUrl = "";
}
