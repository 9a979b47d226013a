/* Stand-in for Baidu's map SDK (not served). */
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay create(Context context) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon.resourceId);
        view.setZ(zIndex);
        return new Overlay(position, view);
    }
}
