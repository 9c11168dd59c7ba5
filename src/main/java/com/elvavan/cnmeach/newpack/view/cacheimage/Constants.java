/*
 * Package-wide settings: a delay in milliseconds before unused drawables are recycled, a mutable
 * debug flag, and a log tag.
 */
package com.elvavan.cnmeach.newpack.view.cacheimage;

class Constants {
    final static int UNUSED_DRAWABLE_RECYCLE_DELAY_MS = 2000;
    static boolean DEBUG = true;
    static String LOG_TAG = "BitmapCache";
}
