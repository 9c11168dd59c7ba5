package com.elvavan.cnmeach.newpack.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * Network type and language, as the web pages get them in the user agent.
 */
public class SystemInfo {

    /** "WIFI", "MOBILE" (or the mobile subtype name) or "NONE". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as no network.
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected()) {
            return "NONE";
        }
        if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String sub = ni.getSubtypeName();
        // The subtype name is a radio name such as "LTE"; an empty one falls back to "MOBILE".
        return sub == null || sub.length() == 0 ? "MOBILE" : sub;
    }

    /** The language and country, e.g. "zh-CN". */
    public static String getLanguageEnv() {
        Locale l = Locale.getDefault();
        // A locale without a country gives a value like "en-".
        return l.getLanguage() + "-" + l.getCountry();
    }
}
