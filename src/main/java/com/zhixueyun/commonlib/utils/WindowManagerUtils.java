/*
 * Toggles FLAG_FULLSCREEN on an activity's window and switches its soft-input mode to resize.
 * fullScreen and smallScreen touch the window directly and belong on the UI thread, while
 * inputResize posts itself there.
 */
package com.zhixueyun.commonlib.utils;

import android.app.Activity;
import android.view.WindowManager;

public class WindowManagerUtils {
    public static void fullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void smallScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 软键盘弹出时调整布局，使获得焦点的输入框不被遮挡
     */
    public static void inputResize(Activity activity, String webViewName) {
        activity.runOnUiThread(() -> activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE));
    }
}
