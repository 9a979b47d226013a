/*
 * Holds the current share payload in a static array that packageShareInfo replaces wholesale; it
 * starts empty, not null.
 */
package com.zxy.studentapp.business.share;

import org.json.JSONObject;

public class Constants {
    public static JSONObject[] shareInfo = new JSONObject[0];

    public static void packageShareInfo(JSONObject... beans) {
        shareInfo = beans;
    }
}
