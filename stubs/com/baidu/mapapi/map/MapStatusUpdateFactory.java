/* Stand-in for Baidu's map SDK, a renderer that no registry serves: only what the app calls. */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
