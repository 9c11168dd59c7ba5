/*
 * Answers connectivity questions using the active network reported by the ConnectivityManager
 * taken from UpdateConfig's context.
 */
package com.talrera.lib.appupdate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrera.lib.appupdate.UpdateConfig;

public class NetworkUtil {
    public static boolean isConnected() {
        NetworkInfo networkInfo = getNetworkInfos();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isConnectedByWifi() {
        NetworkInfo networkInfo = getNetworkInfos();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and both checks above
     * then return false.
     */
    static NetworkInfo getNetworkInfos() {
        ConnectivityManager cm = (ConnectivityManager) UpdateConfig.getConfig().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
