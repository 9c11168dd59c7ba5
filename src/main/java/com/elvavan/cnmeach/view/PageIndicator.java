/*
 * Draws a horizontal row of page dots from one drawable, reused for every dot with its state
 * switched to selected for the active dot and to an empty state set for the others. The drawable
 * and count setters trigger a new measure and a redraw because they change the view's size, while
 * changing the active dot only redraws. The page-named methods forward to the dot-named ones.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page, drawn with one state drawable: the active dot in the selected state.
 */
public class PageIndicator extends View {

    /**
     * State sets passed to setState; the empty array gives the drawable its default look.
     */
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    private static final int[] STATE_NORMAL = {};

    private Drawable dotDrawable;
    private int dotCount;
    private int activeDot;
    private int dotSpacing;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap between dots is 6 dp converted to pixels, e.g. 12 px at density 2.
        dotSpacing = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    public void setDotDrawable(Drawable drawable) {
        dotDrawable = drawable;
        requestLayout();
        invalidate();
    }

    public void setDotCount(int count) {
        dotCount = count;
        // Falls back to the first dot when the active index no longer fits, e.g. active 4 with a
        // new count of 3 becomes 0.
        if (activeDot >= count) {
            activeDot = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setActiveDot(int index) {
        activeDot = index;
        invalidate();
    }

    public int getActiveDot() {
        return activeDot;
    }

    public void setIndicatorDrawable(Drawable drawable) {
        setDotDrawable(drawable);
    }

    public void setPageCount(int count) {
        setDotCount(count);
    }

    public int getPageCount() {
        return getDotCount();
    }

    public void setCurrentPage(int index) {
        setActiveDot(index);
    }

    private int dotWidth() {
        // Drawables report a negative intrinsic size when they have none, so that case counts as
        // 0.
        return dotDrawable == null ? 0 : Math.max(dotDrawable.getIntrinsicWidth(), 0);
    }

    private int dotHeight() {
        return dotDrawable == null ? 0 : Math.max(dotDrawable.getIntrinsicHeight(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired width is the dots plus the gaps between them plus padding: 3 dots 10 px wide
        // with 12 px gaps give 30 + 24 = 54 px before padding.
        int w = dotCount * dotWidth() + Math.max(dotCount - 1, 0) * dotSpacing + getPaddingLeft() + getPaddingRight();
        int h = dotHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotDrawable == null || dotCount <= 0) {
            return;
        }
        int dw = dotWidth();
        int dh = dotHeight();
        int total = dotCount * dw + (dotCount - 1) * dotSpacing;
        // The row is centered in the full view width and height; padding only affects measuring.
        int left = (getWidth() - total) / 2;
        int top = (getHeight() - dh) / 2;
        for (int i = 0; i < dotCount; i++) {
            dotDrawable.setState(i == activeDot ? STATE_SELECTED : STATE_NORMAL);
            dotDrawable.setBounds(left, top, left + dw, top + dh);
            dotDrawable.draw(canvas);
            left += dw + dotSpacing;
        }
    }
}
