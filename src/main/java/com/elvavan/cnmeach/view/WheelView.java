/*
 * Keeps the current item's index and a pixel offset for a drag in progress; drawing puts the
 * current item at the vertical center, shifted by that offset, with neighbours one row apart.
 * Moves turn whole rows of offset into changes of the current item, and release snaps to the
 * nearer item, so every change goes through setCurrentItem, which notifies the changing listeners.
 * The adapter supplies the count, the texts and the longest text length used for the width.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elvavan.cnmeach.adapter.WheelAdapter;
import com.elvavan.cnmeach.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the adapter's items are drawn one above the other with the current item
 * in the middle; dragging moves through them and each change of the current item is reported to
 * the changing listeners.
 */
public class WheelView extends View {

    /**
     * Rows that fit in the measured height; drawing goes one row past each edge so partly visible
     * rows appear while dragging.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    /**
     * In pixels, since it goes straight to Paint.setTextSize.
     */
    private int textSize = 24;
    /**
     * Drag distance in pixels not yet turned into item changes; positive when dragged down.
     */
    private int scrollingOffset;
    private float lastY;
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Adding the same listener twice makes it be notified twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        itemPaint.setColor(Color.parseColor("#999999"));
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(Color.parseColor("#333333"));
        currentPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#dddddd"));
        applyTextSize();
    }

    public void setTextSize(int size) {
        textSize = size;
        applyTextSize();
        requestLayout();
        invalidate();
    }

    private void applyTextSize() {
        itemPaint.setTextSize(textSize);
        currentPaint.setTextSize(textSize);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Only the drag offset is reset; the current index is kept.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Calls with no items, an out-of-range index or the current index change nothing and
        // notify no one.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        if (index < 0 || index >= adapter.getItemsCount()) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemHeight() {
        // Row height is 1.8 times the text size, 43 px for the default 24.
        return (int) (textSize * 1.8f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an adapter the width is sized for four characters, 4 * 24 * 1.2 = 115 px at the
        // default size; the height is 5 * 43 = 215 px. Both add padding.
        int maxLength = adapter == null ? 4 : Math.max(adapter.getMaximumLength(), 1);
        int w = (int) (maxLength * textSize * 1.2f) + getPaddingLeft() + getPaddingRight();
        int h = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        int centerY = getHeight() / 2;
        float x = getWidth() / 2f;
        // Two lines bracket the center row, half a row above and below the middle.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (adapter == null) {
            return;
        }
        // half is 3, so seven positions from current - 3 to current + 3 are tried, and those
        // outside the adapter are skipped.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // A third of the text size is added so the text sits roughly centered on its row's
            // middle.
            float baseline = centerY + i * itemHeight + scrollingOffset + textSize / 3f;
            canvas.drawText(text, x, baseline, i == 0 ? currentPaint : itemPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return true;
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops an enclosing scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollingOffset += (int) (event.getY() - lastY);
                lastY = event.getY();
                // Whole rows dragged, truncated toward zero; dragging down moves to earlier items.
                // With 43 px rows an offset of 90 gives 2, so the target is two items back and 86
                // px are taken off the offset, leaving 4.
                int count = scrollingOffset / itemHeight;
                int target = currentItem - count;
                if (target < 0) {
                    target = 0;
                } else if (target >= adapter.getItemsCount()) {
                    target = adapter.getItemsCount() - 1;
                }
                if (target != currentItem) {
                    scrollingOffset -= (currentItem - target) * itemHeight;
                    setCurrentItem(target);
                }
                // At the first or last item the offset may not pull further past that end.
                if ((currentItem == 0 && scrollingOffset > 0)
                        || (currentItem == adapter.getItemsCount() - 1 && scrollingOffset < 0)) {
                    scrollingOffset = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // More than half a row left over steps one item further in the drag's direction:
                // an offset of 25 with 43 px rows moves to the previous item. setCurrentItem
                // ignores a step past either end.
                if (Math.abs(scrollingOffset) > itemHeight / 2) {
                    int next = currentItem + (scrollingOffset > 0 ? -1 : 1);
                    scrollingOffset = 0;
                    setCurrentItem(next);
                }
                scrollingOffset = 0;
                invalidate();
                break;
        }
        // The wheel consumes every event, even with no items.
        return true;
    }
}
