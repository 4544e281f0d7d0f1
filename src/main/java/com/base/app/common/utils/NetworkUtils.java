/*
 * Reads the active network from ConnectivityManager on every call. No active network, or no
 * manager, means not connected.
 */
package com.base.app.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state from the ConnectivityManager.
 */
public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        // Uses the application context, so the system service lookup is not tied to an activity.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isConnectWiFi(Context context) {
        NetworkInfo info = activeInfo(context);
        // Gives true only when the active network is Wi-Fi and connected; a connected mobile
        // network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
