/*
 * ViewPager that, at the start of every touch, tells its parent chain to stop intercepting, so an
 * enclosing scrolling view cannot take over the gesture.
 */
package com.elvavan.cnmeach.newpack.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager that keeps its parents from taking over its horizontal drags.
 */
public class GamePropsViewPager extends ViewPager {

    public GamePropsViewPager(Context context) {
        super(context);
    }

    public GamePropsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN sets the flag, because the framework clears it again when a gesture
        // ends, so it must be requested anew on each touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
