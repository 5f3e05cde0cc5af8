/*
 * Reads the active network through ConnectivityManager and reduces it to a connected flag or one
 * of three connection-type strings.
 */
package com.zalveza.first.cut.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {

    public static boolean isConnectedToInternet() {
        // Uses the global application context, so Global must already hold it; isWifiOrMobile
        // takes the caller's context instead.
        NetworkInfo info = getActiveNetworkInfo(Global.getMyApplicationContext());
        return info != null && info.isConnected();
    }

    /**
     * Returns "wifi", "mobile" or "notConnected" (the AppSettings.SERVICE_URL values).
     */
    public static String isWifiOrMobile(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return AppSettings.SERVICE_URL.NOT_CONNECTED;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? AppSettings.SERVICE_URL.WIFI : AppSettings.SERVICE_URL.MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }
}
