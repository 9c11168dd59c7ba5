/*
 * Draws a centred row of round dots, one per page. initIndicator rebuilds the dots for a page
 * count and highlights the first. setSelectedPage then paints the dot at the given index in the
 * highlight colour and all the others in the plain colour.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of round dots under a paged grid; the dot of the shown page is highlighted.
 */
public class PageIndicatorView extends LinearLayout {

    /**
     * Dots in page order; the list index is the page number that setSelectedPage compares against.
     */
    private final List<View> indicatorViews = new ArrayList<View>();
    private final int dotSize;
    private final int margins;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        // 6dp and 4dp turned into pixels; the cast drops any fraction.
        dotSize = (int) (6 * density);
        margins = (int) (4 * density);
    }

    /**
     * Builds one dot per page and selects the first.
     */
    public void initIndicator(int count) {
        indicatorViews.clear();
        // Removes every child of the layout, so the dot count matches count after each call.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.setMargins(margins, margins, margins, margins);
            view.setLayoutParams(params);
            addView(view);
            indicatorViews.add(view);
        }
        // A count of 0 leaves the row empty and selects nothing.
        if (indicatorViews.size() > 0) {
            setSelectedPage(0);
        }
    }

    public void setSelectedPage(int selected) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            // Each call gives every dot a new drawable; a selected index out of range leaves all
            // dots plain.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.parseColor("#ff6f8d") : Color.parseColor("#d8d8d8"));
            indicatorViews.get(i).setBackgroundDrawable(dot);
        }
    }
}
