/*
 * Static helpers that change the visibility of many Android views at once, and show a status
 * layout that hides itself again after a delay.
 */
package com.elvavan.cnmeach.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewUtil {
    /**
     * The array and each of its elements must be non-null, or a NullPointerException stops the
     * loop partway through.
     */
    public static void showView(final View[] views) {
        for (final View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void goneView(final View[] views) {
        for (final View v : views) {
            v.setVisibility(View.GONE);
        }
    }

    public static void hideView(final View[] views) {
        for (final View v : views) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    public static void showMomentSuccess(final LinearLayout llSendSuccess, TextView text, String txt) {
        llSendSuccess.setVisibility(View.VISIBLE);
        text.setText(txt);
        // The hide is posted through the TextView, so it runs on the UI thread 2000 ms later, and
        // each call posts its own delayed hide.
        text.postDelayed(new Runnable() {

            @Override
            public void run() {
                llSendSuccess.setVisibility(View.GONE);
            }
        }, 2000);
    }
}
