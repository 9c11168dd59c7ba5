package com.elvavan.cnmeach.newpack.util.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.elvavan.cnmeach.App;

import java.io.File;

/**
 * Device facts (IMEI, Wi-Fi MAC, network state) and intents to other apps (mail, market,
 * installer). com.elvavan.cnmeach.newpack.android.AndroidUtils is this class under its older name.
 */
public class AndroidUtils {

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The device IMEI, or "" when there is none. */
    public static String getIMEI(Context context) {
        return TelePhoneUtils.getImei(context);
    }

    /** The Wi-Fi MAC address, or "" when it cannot be read. */
    public static String getWifiMacAddress() {
        try {
            // The application context is used because a WifiManager got from an activity context
            // can keep that activity alive.
            WifiManager wifi = (WifiManager) App.ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting counts as not connected.
        return ni != null && ni.isConnected();
    }

    /** Opens the mail app with a new mail to address. */
    public static void sendEmail(Context context, String address, String subject, String text) {
        // SENDTO with a mailto Uri leaves only mail apps to handle it. The address goes in
        // unencoded.
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        if (subject != null) {
            i.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            i.putExtra(Intent.EXTRA_TEXT, text);
        }
        // New task, so a non-activity context such as the application's can start it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Opens this app's page in the market app. */
    public static void rateApplication(Context context) {
        // On a device without a market app nothing opens, and the error is only logged.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The installer intent for a downloaded APK, or null when the file is not there. */
    public static Intent installApk(Context context, String path) {
        // A null or missing file gives null, so the caller must check before starting the intent.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The APK mime type is what the package installer answers to.
        i.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }
}
