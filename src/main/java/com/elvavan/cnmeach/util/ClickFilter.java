package com.elvavan.cnmeach.util;

import android.view.View;

/**
 * A click listener that drops clicks coming within the given time after the last one passed on.
 */
public abstract class ClickFilter implements View.OnClickListener {

    private final long interval;
    private long lastClickTime;

    public ClickFilter(long intervalMillis) {
        this.interval = intervalMillis;
    }

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // The first click always passes. Dropped clicks do not reset the timer, so the interval
        // counts from the last click passed on.
        if (lastClickTime == 0 || now - lastClickTime >= interval) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
