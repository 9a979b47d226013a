/*
 * Holds an application context set by initConfiguration; getAppContext returns null until that
 * call.
 */
package com.zxy.gensee;

import android.content.Context;

/**
 * 直播模块的初始化，保存应用的Context供加入直播使用
 */
public class GenseeLive {
    private static Context appContext;

    public static void initConfiguration(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
