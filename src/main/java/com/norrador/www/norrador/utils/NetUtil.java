/*
 * Asks ConnectivityManager for the active network and reports whether it is connected and, for the
 * Wi-Fi check, whether that network's type is Wi-Fi.
 */
package com.norrador.www.norrador.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network, and whether that network is Wi-Fi.
 */
public class NetUtil {
    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and both public
        // checks read null as not connected.
        return manager.getActiveNetworkInfo();
    }
}
