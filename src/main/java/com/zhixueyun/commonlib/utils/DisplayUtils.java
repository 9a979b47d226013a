/*
 * Converts pixels to density-independent pixels, rounded to the nearest integer: at density 3, 100
 * px gives 33.33 + 0.5, which truncates to 33.
 */
package com.zhixueyun.commonlib.utils;

import android.content.Context;

public class DisplayUtils {
    public static int px2dip(Context context, int pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
