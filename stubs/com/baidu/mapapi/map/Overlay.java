/* Stand-in for Baidu's map SDK, a renderer that no registry serves: only what the app calls. */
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
