/* Stand-in for Baidu's map SDK, a renderer that no registry serves: only what the app calls. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {
    private final int radius;

    Circle(LatLng center, int radius, View view) {
        super(center, view);
        this.radius = radius;
    }

    public LatLng getCenter() {
        return position;
    }

    @Override
    int size(double metresPerPixel) {
        return (int) (2 * radius / metresPerPixel);
    }
}
