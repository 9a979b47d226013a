/*
 * Shows short toasts; showInLoop posts to the main looper so callers off the UI thread can use it.
 */
package com.zhixueyun.commonlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 可在任意线程调用
     */
    public static void showInLoop(String msg, Context context) {
        new Handler(Looper.getMainLooper()).post(() -> show(context, msg));
    }
}
