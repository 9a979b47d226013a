/*
 * Keeps the height of the activity's first content child equal to the distance from that child's
 * top to the bottom of the visible window frame. getInstance caches one listener per activity.
 * firstResizeForNavigation registers it as a global-layout listener and applies the size at once,
 * and each later layout pass rechecks it.
 */
package com.zxy.studentapp.business.qnrtc.imlp;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 使页面内容的高度与可见区域一致，避免被导航栏遮挡
 */
public class ResizeContentViewListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static ResizeContentViewListener instance;
    private final Activity activity;
    private final View contentView;

    private ResizeContentViewListener(Activity activity) {
        this.activity = activity;
        contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static ResizeContentViewListener getInstance(Activity activity) {
        // A listener is rebuilt whenever a different activity asks, so the cached content view
        // always belongs to the caller.
        if (instance == null || instance.activity != activity) {
            instance = new ResizeContentViewListener(activity);
        }
        return instance;
    }

    public void firstResizeForNavigation() {
        // Removing before adding means repeated calls leave exactly one registration.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        onGlobalLayout();
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        contentView.getLocationOnScreen(location);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Example: visible frame bottom 1800 and view top 100 give height 1700. The height is
        // written only when it changes, since requestLayout triggers another global layout pass.
        if (params.height != frame.bottom - location[1]) {
            params.height = frame.bottom - location[1];
            contentView.requestLayout();
        }
    }
}
