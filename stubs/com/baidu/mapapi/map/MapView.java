/* Stand-in for Baidu's map SDK (not served). */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Child 0 holds the overlays, child 1 is the (blank) logo. */
public class MapView extends FrameLayout {
    private final BaiduMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEDE9E2);
        FrameLayout layer = new FrameLayout(context);
        addView(layer);
        addView(new ImageView(context));
        map = new BaiduMap(layer);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Ignored here, unlike Baidu's MapView, which shows or hides the scale bar.
     */
    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
