/* Stand-in for Baidu's map SDK (not served). */
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Overlays are views placed around the centre of the map status, at a web-mercator scale. */
public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final FrameLayout layer;
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12);
    private OnMapStatusChangeListener statusListener;

    BaiduMap(FrameLayout layer) {
        this.layer = layer;
    }

    public void clear() {
        overlays.clear();
        layer.removeAllViews();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(layer.getContext());
        overlays.add(overlay);
        layer.addView(overlay.view);
        place(overlay);
        return overlay;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /**
     * Applies the status at once and fires only onMapStatusChangeFinish, whereas Baidu's SDK
     * animates and also reports the start and the changes in between.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        status = update.status;
        for (Overlay overlay : overlays) {
            place(overlay);
        }
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /**
     * Fires when the layer runs its posted tasks, with no tiles to wait for, unlike Baidu's SDK.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        layer.post(callback::onMapLoaded);
    }

    private void place(Overlay overlay) {
        double metresPerPixel = 156543.03 * Math.cos(Math.toRadians(status.target.latitude)) / Math.pow(2, status.zoom);
        int size = overlay.size(metresPerPixel);
        overlay.view.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        overlay.view.setTranslationX((float) ((overlay.position.longitude - status.target.longitude) * 111320
                * Math.cos(Math.toRadians(status.target.latitude)) / metresPerPixel));
        overlay.view.setTranslationY((float) ((status.target.latitude - overlay.position.latitude) * 110574 / metresPerPixel));
    }
}
