/*
 * Returns the active network only while it is connected, and null otherwise; isConnected is
 * therefore true exactly when there is a connected active network.
 */
package com.zhixueyun.commonlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    public static NetworkInfo getConnectedNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean isConnected(Context context) {
        return getConnectedNetwork(context) != null;
    }
}
