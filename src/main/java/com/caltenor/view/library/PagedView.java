/*
 * Lays the adapter's page views side by side, each one view wide, and shows one by scrolling the
 * group horizontally to page index times width. populate rebuilds the children from the adapter on
 * setAdapter and on every data change. Touch handling drags the scroll position and, on release,
 * picks a page from fling velocity or the nearest page. smoothScrollToPage drives a Scroller that
 * computeScroll plays frame by frame. mCurrentPage changes when a scroll starts, not when it ends,
 * and onLayout snaps to it while no scroll is running.
 */
package com.caltenor.view.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager fed by a PagedAdapter: each page fills the view, a swipe or the
 * smoothScrollTo* calls move between pages, and the listener hears tracking and page changes.
 */
public class PagedView extends ViewGroup {

    /**
     * start and stop bracket a user drag; onPageChanged fires when a scroll to a different page
     * begins.
     */
    public interface OnPagedViewChangeListener {
        void onStartTracking(PagedView pagedView);

        void onStopTracking(PagedView pagedView);

        void onPageChanged(PagedView pagedView, int previousPage, int newPage);
    }

    /**
     * Horizontal fling speed in pixels per second (the tracker is computed per 1000 ms) above
     * which a release turns the page however far it was dragged.
     */
    private static final int SNAP_VELOCITY = 600;

    private PagedAdapter mAdapter;
    private int mCurrentPage;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean mTracking;
    private OnPagedViewChangeListener mListener;

    /**
     * Both a change and an invalidation rebuild the pages from the adapter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Moves the observer from the old adapter to the new one and resets to page 0 before
     * rebuilding; passing null empties the pager.
     */
    public void setAdapter(PagedAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mCurrentPage = 0;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        populate();
    }

    public void setOnPageChangeListener(OnPagedViewChangeListener listener) {
        mListener = listener;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    private int getPageCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /**
     * Passes the child at each position as convertView, and a different returned view replaces it
     * at the same index. Children beyond the count are removed from the end. The current page is
     * pulled back to the last page, or to 0 when empty; for example, 5 pages shrinking to 3 move
     * page 4 to page 2.
     */
    private void populate() {
        int count = getPageCount();
        for (int i = 0; i < count; i++) {
            View convertView = i < getChildCount() ? getChildAt(i) : null;
            View page = mAdapter.getView(i, convertView, this);
            if (page != convertView) {
                if (convertView != null) {
                    removeViewAt(i);
                }
                addView(page, i);
            }
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        if (mCurrentPage >= count) {
            mCurrentPage = Math.max(count - 1, 0);
        }
        requestLayout();
    }

    public void smoothScrollToPage(int page) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Clamps to 0..count−1, so smoothScrollToNext on the last page stays put and fires no page
        // change.
        page = Math.max(0, Math.min(page, count - 1));
        int previous = mCurrentPage;
        mCurrentPage = page;
        int dx = page * getWidth() - getScrollX();
        // Duration is two milliseconds per pixel, capped at 500: 100 px takes 200 ms, and a full
        // 1080 px page takes 500 ms.
        mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 500));
        invalidate();
        if (previous != page && mListener != null) {
            mListener.onPageChanged(this, previous, page);
        }
    }

    public void smoothScrollToNext() {
        smoothScrollToPage(mCurrentPage + 1);
    }

    public void smoothScrollToPrevious() {
        smoothScrollToPage(mCurrentPage - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each page is forced to the pager's width; the pager's height is the tallest page,
            // resolved against the parent's height spec.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Page i sits at x = i × width, so scrollX = page × width shows that page.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // While a scroll animation runs, the Scroller owns scrollX; otherwise a relayout, such as
        // a width change, snaps back to the current page.
        if (mScroller.isFinished()) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the scroll ends, which stops the repaint loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture from the children once the horizontal drag from the down point
                // passes the touch slop; later events then reach onTouchEvent.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startTracking(ev.getX());
                    return true;
                }
                break;
        }
        return false;
    }

    private void startTracking(float x) {
        if (!mTracking) {
            mTracking = true;
            mLastX = x;
            if (mListener != null) {
                mListener.onStartTracking(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no pages the touch is declined, so it can go to other views.
        if (getPageCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownX = mLastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // startTracking does nothing once tracking is on, so only the first move notifies
                // the listener.
                startTracking(mLastX);
                // Dragging left (x decreasing) scrolls right, towards higher pages.
                scrollBy((int) (mLastX - event.getX()), 0);
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getXVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // At least 1, so the rounding below never divides by zero before layout.
                int width = Math.max(getWidth(), 1);
                int target;
                // A positive x velocity means the finger moved right, which goes back a page; a
                // negative one goes forward.
                if (velocity > SNAP_VELOCITY) {
                    target = mCurrentPage - 1;
                } else if (velocity < -SNAP_VELOCITY) {
                    target = mCurrentPage + 1;
                } else {
                    // Without a fling, rounds to the nearest page: width 1000 and scrollX 1600
                    // give (1600+500)/1000 = 2. smoothScrollToPage clamps any result beyond the
                    // ends.
                    target = (getScrollX() + width / 2) / width;
                }
                if (mTracking) {
                    mTracking = false;
                    if (mListener != null) {
                        mListener.onStopTracking(this);
                    }
                }
                smoothScrollToPage(target);
                break;
        }
        return true;
    }
}
