/*
 * Stand-in for com.tmall.ultraviewpager: a ViewPager over the caller's PagerAdapter that can loop round, show
 * several pages at once, turn pages by itself and show a row of dots for the current page.
 */
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class UltraViewPager extends RelativeLayout {

    public enum ScrollMode {
        /**
         * Only sideways paging exists here; the library's ScrollMode also has VERTICAL, which
         * turns pages up and down.
         */
        HORIZONTAL
    }

    /** Pages per real page when looping. */
    private static final int LOOP_FACTOR = 400;

    private final ViewPager mViewPager;
    private final LoopAdapter mLoopAdapter = new LoopAdapter();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PagerAdapter mAdapter;
    private boolean mInfiniteLoop;
    private float mMultiScreen = 1f;
    private int mAutoScrollInterval;
    private LinearLayout mIndicator;
    private ScrollMode mScrollMode = ScrollMode.HORIZONTAL;

    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            if (mAutoScrollInterval > 0 && realCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(next < mLoopAdapter.getCount() ? next : 0, true);
            }
            scheduleAutoScroll();
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    /** Pages turn sideways; the only mode of this stand-in. */
    public void setScrollMode(ScrollMode scrollMode) {
        // The mode is kept but never read, so paging stays sideways whatever is passed.
        mScrollMode = scrollMode;
    }

    public void setAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                mLoopAdapter.notifyDataSetChanged();
                showIndicator();
            }
        });
        resetPager();
    }

    /** Each page takes this share of the width, so the next page peeks in beside it. */
    public void setMultiScreen(float ratio) {
        mMultiScreen = ratio <= 0 || ratio > 1 ? 1f : ratio;
        mLoopAdapter.notifyDataSetChanged();
    }

    public void setInfiniteLoop(boolean enable) {
        if (mInfiniteLoop != enable) {
            mInfiniteLoop = enable;
            resetPager();
        }
    }

    /** Turns to the next page every intervalInMillis. */
    public void setAutoScroll(int intervalInMillis) {
        mAutoScrollInterval = intervalInMillis;
        scheduleAutoScroll();
    }

    public IUltraIndicatorBuilder initIndicator() {
        if (mIndicator == null) {
            mIndicator = new LinearLayout(getContext());
            mIndicator.setGravity(Gravity.CENTER);
            mIndicator.setVisibility(View.GONE);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            int margin = dp(8);
            // The dots always sit centred at the bottom, 8dp up; the library instead takes gravity
            // and margins from setters on IUltraIndicatorBuilder before build().
            params.setMargins(0, 0, 0, margin);
            addView(mIndicator, params);
        }
        return getIndicator();
    }

    public IUltraIndicatorBuilder getIndicator() {
        return new IUltraIndicatorBuilder() {
            @Override
            public void build() {
                if (mIndicator != null) {
                    mIndicator.setVisibility(View.VISIBLE);
                    showIndicator();
                }
            }
        };
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private int realCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private int currentRealItem() {
        int count = realCount();
        return count == 0 ? 0 : mViewPager.getCurrentItem() % count;
    }

    private void resetPager() {
        if (mAdapter == null) {
            return;
        }
        int current = currentRealItem();
        mViewPager.setAdapter(mLoopAdapter);
        int start = mInfiniteLoop ? realCount() * (LOOP_FACTOR / 2) : 0;
        mViewPager.setCurrentItem(start + current, false);
        showIndicator();
    }

    private void showIndicator() {
        if (mIndicator == null || mIndicator.getVisibility() != View.VISIBLE) {
            return;
        }
        int count = realCount();
        if (mIndicator.getChildCount() != count) {
            mIndicator.removeAllViews();
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.setMargins(dp(3), 0, dp(3), 0);
                mIndicator.addView(dot, params);
            }
        }
        int current = currentRealItem();
        for (int i = 0; i < count; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Dot colour and size are fixed here: the current page is white and the others
            // half-transparent white. The library takes these from setFocusColor, setNormalColor
            // and setRadius on the builder.
            shape.setColor(i == current ? Color.WHITE : 0x80ffffff);
            mIndicator.getChildAt(i).setBackground(shape);
        }
    }

    private void scheduleAutoScroll() {
        mHandler.removeCallbacks(mAutoScroll);
        if (mAutoScrollInterval > 0 && isAttachedToWindow()) {
            mHandler.postDelayed(mAutoScroll, mAutoScrollInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAutoScroll);
        super.onDetachedFromWindow();
    }

    /** The caller's adapter repeated when looping, with the page width of setMultiScreen. */
    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = realCount();
            return mInfiniteLoop && count > 0 ? count * LOOP_FACTOR : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mAdapter.instantiateItem(container, position % realCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mAdapter.destroyItem(container, position % Math.max(1, realCount()), object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public float getPageWidth(int position) {
            return mMultiScreen;
        }
    }
}
