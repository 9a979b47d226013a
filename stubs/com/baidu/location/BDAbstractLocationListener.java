/* Stand-in for Baidu's location SDK, which no registry serves: only what the app calls. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
