/* Stand-in for Baidu's map SDK (not served). */
package com.baidu.mapapi.map;

import android.content.Context;

public abstract class OverlayOptions {
    abstract Overlay create(Context context);
}
