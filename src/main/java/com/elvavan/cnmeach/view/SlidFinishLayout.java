/*
 * Lets the user drag the layout's content to the right, and on release animates it either back
 * into place or fully off to the right, finishing the activity when that second animation ends.
 * Interception takes the gesture from children once a drag is rightward and mostly horizontal.
 * Touch handling then scrolls the content using negative scroll values, and computeScroll steps
 * the Scroller animation.
 */
package com.elvavan.cnmeach.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Layout that closes its activity when the user drags it to the right past a third of its width.
 * The gesture works only while an activity is set (setActivity(null) turns it off).
 */
public class SlidFinishLayout extends LinearLayout {

    private Activity mActivity;
    /**
     * Smallest movement in pixels treated as a drag, taken from the platform's scaled touch slop.
     */
    private final int mTouchSlop;
    private final Scroller mScroller;
    private float downX;
    private float downY;
    private boolean isSliding;
    private boolean isFinishing;

    public SlidFinishLayout(Context context) {
        this(context, null);
    }

    public SlidFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mActivity == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                isSliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = Math.abs(ev.getRawY() - downY);
                // Rightward and mostly horizontal: with dx 40 the vertical drift must stay below
                // 20.
                if (dx > mTouchSlop && dy < dx / 2) {
                    isSliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mActivity == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Returning true on down keeps the following moves and the up coming here when no
                // child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX);
                if (!isSliding && dx > mTouchSlop) {
                    isSliding = true;
                }
                if (isSliding && dx >= 0) {
                    // A negative scroll X moves the content right; motion back left of the start
                    // point is not followed.
                    scrollTo(-dx, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isSliding = false;
                // Past a third of the width, e.g. scroll X -350 on a 900 px view, the content
                // slides on to -900 and the activity closes; otherwise it returns to 0. Both
                // animations take 250 ms.
                if (-getScrollX() > getWidth() / 3) {
                    isFinishing = true;
                    mScroller.startScroll(getScrollX(), 0, -getWidth() - getScrollX(), 0, 250);
                } else {
                    mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
                }
                // The redraw makes computeScroll run and start stepping the Scroller.
                postInvalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Each step asks for another frame until the Scroller is done.
            postInvalidate();
            if (mScroller.isFinished() && isFinishing) {
                isFinishing = false;
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        }
    }
}
