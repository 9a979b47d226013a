/*
 * Lays a view over the activity content that repeats the given name and mobile text on a rotated
 * grid. init runs on the UI thread, removes any earlier overlay, and adds a new one matching the
 * content view's size. The shared instance keeps only the current overlay.
 */
package com.zhixueyun.commonlib.watermask;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在页面内容上方绘制半透明的重复水印（姓名和手机号）
 */
public class WaterMask {
    private static final WaterMask INSTANCE = new WaterMask();
    private View markView;

    public static WaterMask getInsatance() {
        return INSTANCE;
    }

    public void init(String name, String mobile, Activity activity) {
        activity.runOnUiThread(() -> {
            // Removing the earlier overlay keeps repeated init calls from stacking watermarks.
            if (markView != null && markView.getParent() != null) {
                ((ViewGroup) markView.getParent()).removeView(markView);
            }
            markView = new MarkView(activity, name + " " + mobile);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(markView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    private static class MarkView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;

        MarkView(Context context, String text) {
            super(context);
            this.text = text;
            // Accessibility services can read the watermark text through the content description.
            setContentDescription(text);
            paint.setColor(0x22000000);
            // Converts 14 sp to pixels with the font scale.
            paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Columns are spaced by text width plus 120 px. Rows are six text heights apart, e.g.
            // 14 sp at scaledDensity 3 is 42 px, giving 252 px rows.
            int stepX = (int) paint.measureText(text) + 120;
            int stepY = (int) paint.getTextSize() * 6;
            // The canvas rotates about its centre, and the loops cover from minus one to two times
            // the size, so the rotated grid still fills every corner.
            canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
            for (int y = -getHeight(); y < getHeight() * 2; y += stepY) {
                for (int x = -getWidth(); x < getWidth() * 2; x += stepX) {
                    canvas.drawText(text, x, y, paint);
                }
            }
        }
    }
}
