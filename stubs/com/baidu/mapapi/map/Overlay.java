/* Stand-in for Baidu's map SDK (not served). */
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public class Overlay {
    final LatLng position;
    final View view;

    Overlay(LatLng position, View view) {
        this.position = position;
        this.view = view;
    }

    /** Its size on the map in pixels. */
    int size(double metresPerPixel) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
