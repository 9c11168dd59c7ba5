/*
 * Insets every item by space on all four sides. In onDraw it fills that frame around each visible
 * child with the paint's colour, beneath the items.
 */
package com.elvavan.cnmeach.view.rv;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given size around each item and paints the gaps in the given colour.
 */
public class RBaseItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    public RBaseItemDecoration(int space, int color) {
        this.space = space;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets add up between neighbours: with space 4, two stacked items are 8 px apart, while
        // the list edge keeps 4.
        outRect.set(space, space, space, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft() - space;
            int top = child.getTop() - space;
            int right = child.getRight() + space;
            int bottom = child.getBottom() + space;
            // Four strips make the frame: full-width bands above and below, then side bands
            // between the child's top and bottom. Corners are painted once and the child's own
            // area not at all.
            c.drawRect(left, top, right, child.getTop(), paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }
}
