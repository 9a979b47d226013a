/* Stand-in for Baidu's map SDK, a renderer that no registry serves: only what the app calls. */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
