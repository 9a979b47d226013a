/* Stand-in for Baidu's map SDK (not served). */
package com.baidu.mapapi.utils;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;

public class SpatialRelationUtil {
    /** Whether the point lies within radius metres of the centre, by the distance on the earth. */
    public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
        float[] distance = new float[1];
        Location.distanceBetween(center.latitude, center.longitude, point.latitude, point.longitude, distance);
        return distance[0] <= radius;
    }
}
