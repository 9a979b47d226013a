/*
 * Builds a horizontal bar holding a 48dp back icon, a centred title that takes the spare width,
 * and an empty 48dp placeholder. Colours are read from GlobalConstants once in the constructor, so
 * later colour changes only affect bars built afterwards. Callers reach the three children through
 * the getters to set text, visibility and click handling.
 */
package com.zxy.studentapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zxy.studentapp.R;
import com.zxy.studentapp.common.constants.GlobalConstants;

/**
 * 标题栏：返回、标题、更多，颜色取自GlobalConstants
 */
public class TitleView extends LinearLayout {
    private final ImageView backView;
    private final TextView titleTv;
    private final View moreView;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 48dp to pixels; for example, density 2 gives 96.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(GlobalConstants.DEFAULT_BG_COLOR);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.icon_back);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setColorFilter(GlobalConstants.DEFAULT_IMG_COLOR);
        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(18);
        titleTv.setTextColor(GlobalConstants.DEFAULT_TEXT_COLOR);
        // An empty view of the same size as the back icon balances the bar, so the title stays
        // centred.
        moreView = new View(context);
        addView(backView, new LayoutParams(size, size));
        // Zero width with weight 1 gives the title all the width left between the two 48dp
        // squares.
        addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(moreView, new LayoutParams(size, size));
    }

    public View getBackView() {
        return backView;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public View getMoreView() {
        return moreView;
    }
}
