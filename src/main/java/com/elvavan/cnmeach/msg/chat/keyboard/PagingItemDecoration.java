/*
 * Item decoration for a paged grid that draws the theme's list divider over each visible cell. The
 * PageDecorationLastJudge decides from the adapter position which cells are in the last column or
 * row. Those cells get no right or bottom line respectively. No item offsets are added, so the
 * lines lie inside the cells rather than between them.
 */
package com.elvavan.cnmeach.msg.chat.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvavan.cnmeach.msg.chat.keyboard.gift.PageDecorationLastJudge;

/**
 * Draws the list divider between the cells of a paged grid: on the right of every cell but the
 * last column and below every cell but the last row.
 */
public class PagingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The theme attribute for the list divider, read once in the constructor.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private final Drawable mDivider;
    private final PageDecorationLastJudge mPageDecorationLastJudge;

    public PagingItemDecoration(Context context, PageDecorationLastJudge pageDecorationLastJudge) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        mPageDecorationLastJudge = pageDecorationLastJudge;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A theme without a list divider draws nothing.
        if (mDivider == null) {
            return;
        }
        // At least 1 px thick: an intrinsic height of -1 or 0 becomes 1.
        int size = Math.max(mDivider.getIntrinsicHeight(), 1);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children with no adapter position, such as views being removed, are skipped because
            // the judge needs a position.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (!mPageDecorationLastJudge.isLastColumn(position)) {
                // The line is drawn inside the cell's right edge, over its content, since
                // onDrawOver runs after the children are drawn.
                mDivider.setBounds(child.getRight() - size, child.getTop(), child.getRight(), child.getBottom());
                mDivider.draw(c);
            }
            if (!mPageDecorationLastJudge.isLastRow(position)) {
                mDivider.setBounds(child.getLeft(), child.getBottom() - size, child.getRight(), child.getBottom());
                mDivider.draw(c);
            }
        }
    }
}
