/* Stand-in for Baidu's map SDK (not served). */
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
