/*
 * Hands out one shared Gson instance instead of creating one per use.
 */
package com.zhixueyun.commonlib.utils;

import com.google.gson.Gson;

public class GsonInstance {
    private static final Gson GSON = new Gson();

    public static Gson getIntance() {
        return GSON;
    }
}
