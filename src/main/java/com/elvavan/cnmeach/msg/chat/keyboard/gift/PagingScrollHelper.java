/*
 * Makes a horizontally scrolling RecyclerView stop on whole pages, one page being its width less
 * padding. A fling listener swaps the default fling for snap, and a scroll listener adds up
 * onScrolled deltas in offsetX and records startX when a drag begins. When scrolling stops between
 * pages it snaps to the nearest page, and when it stops on a page it reports it. The listener is
 * called only when the page differs from lastPage. setUpRecycleView must come before any
 * scrolling, because offsetX counts only the deltas seen after it.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.gift;

import android.support.v7.widget.RecyclerView;

/**
 * Makes a horizontally scrolling RecyclerView stop on whole pages (one page = the view's width)
 * and reports the page it settles on.
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    /**
     * Sum of dx since setup; it must track the layout manager's own offset for the page maths to
     * hold.
     */
    private int offsetX = 0;
    /**
     * offsetX at the start of the last drag; a fling moves one page from there, not from where the
     * finger let go.
     */
    private int startX = 0;
    /**
     * Starts at 0, so the first page is never reported on its own.
     */
    private int lastPage = 0;

    public void setUpRecycleView(RecyclerView recycleView) {
        mRecyclerView = recycleView;
        recycleView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                snap(velocityX);
                // Consuming the fling stops RecyclerView from flinging by itself.
                return true;
            }
        });
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    startX = offsetX;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int width = pageWidth();
                    // Resting between pages snaps to the nearest one; the smooth scroll this
                    // starts ends in another idle on a page boundary, which then notifies.
                    if (width > 0 && offsetX % width != 0) {
                        snap(0);
                    } else {
                        notifyPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                offsetX += dx;
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    private int pageWidth() {
        return mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight();
    }

    private void snap(int velocityX) {
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        int page;
        if (velocityX > 0) {
            // Width 300 and startX 300 (page 1) with a positive velocity give round(1) + 1 = page
            // 2.
            page = Math.round((float) startX / width) + 1;
        } else if (velocityX < 0) {
            page = Math.round((float) startX / width) - 1;
        } else {
            page = Math.round((float) offsetX / width);
        }
        // Last page index: a range of 900 with width 300 gives 600 / 300 = 2.
        int max = Math.max(mRecyclerView.computeHorizontalScrollRange() - width, 0) / width;
        page = Math.max(0, Math.min(page, max));
        int dx = page * width - offsetX;
        if (dx != 0) {
            mRecyclerView.smoothScrollBy(dx, 0);
        } else {
            notifyPage();
        }
    }

    private void notifyPage() {
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        // Integer division, so an offset of 650 with width 300 counts as page 2.
        int page = offsetX / width;
        if (page != lastPage) {
            lastPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChange(page);
            }
        }
    }
}
