package com.elvavan.cnmeach.newpack.android;

import android.os.Build;

/**
 * Checks of the Android version the app runs on.
 */
public class AndroidVersionCheckUtils {

    /**
     * True on API level 16 and above.
     */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
