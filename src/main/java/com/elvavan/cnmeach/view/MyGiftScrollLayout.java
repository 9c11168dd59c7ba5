/*
 * Lays its children side by side, each as wide as the layout, and scrolls horizontally one page at
 * a time. onInterceptTouchEvent takes over a gesture once the finger passes the touch slop, and
 * onTouchEvent then drags the content with scrollBy. On release, a fast fling moves one page,
 * while a slow release snaps to the page that shows the most. snapToScreen starts a Scroller
 * animation that computeScroll advances each frame. mCurScreen holds the target page, and onLayout
 * scrolls back to it after every layout.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: each child fills the layout and is one screen; a swipe moves one screen and
 * the screen-change listener hears the new index.
 */
public class MyGiftScrollLayout extends ViewGroup {

    /**
     * Fling speed, in pixels per second, above which a release moves one page however far the
     * content was dragged.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    /**
     * Index of the target page, which during a snap animation can differ from the page on screen.
     */
    private int mCurScreen;
    private float mLastMotionX;
    private float mDownX;
    private boolean mDragging;
    private OnScreenChangeListener onScreenChangeListener;

    public interface OnScreenChangeListener {
        void onScreenChange(int currentIndex);
    }

    public MyGiftScrollLayout(Context context) {
        this(context, null);
    }

    public MyGiftScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScreenChangeListener(OnScreenChangeListener listener) {
        onScreenChangeListener = listener;
    }

    public int getCurrentScreenIndex() {
        return mCurScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        int childHeightSpec = heightMeasureSpec;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets exactly the layout's width and the parent's height spec unchanged.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The height is that of the tallest child, fitted to the height spec by resolveSize.
        setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children are skipped and take no horizontal space.
            if (child.getVisibility() != View.GONE) {
                int w = child.getMeasuredWidth();
                child.layout(left, 0, left + w, child.getMeasuredHeight());
                left += w;
            }
        }
        // Scrolls back to the current page after each layout, so a width change keeps the same
        // page in view; page 2 of a 720 px layout scrolls to x = 1440.
        scrollTo(mCurScreen * getWidth(), 0);
    }

    public void snapToScreen(int whichScreen) {
        // Clamps to the child range; with no children the upper bound is -1 and the outer max
        // gives 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        // The duration in milliseconds is twice the distance in pixels: a 300 px snap takes 600
        // ms, and a zero distance ends at once.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        boolean changed = whichScreen != mCurScreen;
        mCurScreen = whichScreen;
        invalidate();
        // The listener fires only when the target page changes, and it fires when the animation
        // starts rather than when it ends.
        if (changed && onScreenChangeListener != null) {
            onScreenChangeListener.onScreenChange(mCurScreen);
        }
    }

    private void snapToDestination() {
        int width = getWidth();
        if (width > 0) {
            // Rounds to the nearest page by adding half a width before dividing: width 720 and
            // scrollX 400 give (400 + 360) / 720 = page 1.
            snapToScreen((getScrollX() + width / 2) / width);
        }
    }

    @Override
    public void computeScroll() {
        // Called while drawing; as long as the Scroller is running, each frame applies its
        // position and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastMotionX = ev.getX();
                // A down during a running snap animation is taken at once, so the user can catch
                // the moving page.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Returning true takes the gesture from the child, and the later events come to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which increases scrollX and brings later
                // pages into view.
                int deltaX = (int) (mLastMotionX - x);
                mLastMotionX = x;
                scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                // computeCurrentVelocity(1000) gives pixels per second. A positive velocity is a
                // rightward fling back one page and a negative one moves forward one page. At the
                // first or last page the fling is ignored and the nearest page wins instead.
                if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                    snapToScreen(mCurScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                    snapToScreen(mCurScreen + 1);
                } else {
                    snapToDestination();
                }
                // The tracker is recycled after each gesture and obtained again on the next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                break;
        }
        // Every event is consumed, including a down that reaches here because no child took it, so
        // the rest of the gesture keeps coming here.
        return true;
    }
}
