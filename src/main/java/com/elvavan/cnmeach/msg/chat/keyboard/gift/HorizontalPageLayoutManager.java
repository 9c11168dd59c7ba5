/*
 * Lays items out as pages of rows by columns placed side by side horizontally, scrolling across
 * them as one strip. onLayoutChildren works out every item's frame once, in content coordinates
 * where page p starts at p times the usable width, and stores it in allItemFrames together with
 * totalWidth. scrollHorizontallyBy clamps the shared offsetX to the content, and
 * recycleAndFillItems then binds only the items whose frames meet the visible window, shifted left
 * by offsetX. The scroll range, offset and extent report totalWidth, offsetX and the usable width.
 * The last-row, last-column and page-last checks answer where a position sits in its page.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.gift;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Lays items out in pages of rows x columns that follow each other horizontally; scrolling moves
 * across pages (PagingScrollHelper snaps to whole pages).
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager implements PageDecorationLastJudge {

    /**
     * Fixed at construction; onePageSize is the number of items on one page.
     */
    private final int rows;
    private final int columns;
    private final int onePageSize;
    /**
     * Scrolled distance in pixels, kept between 0 and totalWidth minus the usable width.
     */
    private int offsetX = 0;
    private int totalWidth = 0;
    private int itemWidth = 0;
    private int itemHeight = 0;
    /**
     * Frame of each adapter position in content coordinates without padding; cleared and rebuilt
     * on every full layout.
     */
    private final SparseArray<Rect> allItemFrames = new SparseArray<Rect>();

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        this.onePageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views go to scrap and are placed again below from their frames and the new offsetX.
        detachAndScrapAttachedViews(recycler);
        int newX = offsetX + dx;
        int result = dx;
        // Clamps to the content and returns only what was consumed: with 3 pages of 300px,
        // totalWidth is 900 and max is 600, so at offsetX 550 a dx of 100 gives newX 650 and
        // result 50.
        int max = Math.max(totalWidth - getUsableWidth(), 0);
        if (newX > max) {
            result = max - offsetX;
        } else if (newX < 0) {
            result = -offsetX;
        }
        offsetX += result;
        offsetChildrenHorizontal(-result);
        recycleAndFillItems(recycler, state);
        return result;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items every view is recycled, and the frames and totalWidth from the previous
        // layout stay as they were.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        // Integer division, so width % columns pixels stay unused at the right of each page.
        itemWidth = getUsableWidth() / columns;
        itemHeight = getUsableHeight() / rows;
        // Rounds up to whole pages: 10 items with 8 per page give (10 + 7) / 8 = 2 pages.
        int pageSize = (getItemCount() + onePageSize - 1) / onePageSize;
        totalWidth = pageSize * getUsableWidth();
        // Pulls the offset back when fewer pages remain, so the view does not rest beyond the last
        // page.
        if (offsetX > Math.max(totalWidth - getUsableWidth(), 0)) {
            offsetX = Math.max(totalWidth - getUsableWidth(), 0);
        }
        allItemFrames.clear();
        for (int p = 0; p < pageSize; p++) {
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < columns; c++) {
                    // Row-major within a page: with rows 2 and columns 4, p 1, r 1, c 2 gives 8 +
                    // 4 + 2 = 14, at x = usable width + 2 * itemWidth.
                    int index = p * onePageSize + r * columns + c;
                    // Ends only this row; the later rows of the last page also lie past the count,
                    // so no frame is added for them.
                    if (index >= getItemCount()) {
                        break;
                    }
                    int x = p * getUsableWidth() + c * itemWidth;
                    int y = r * itemHeight;
                    allItemFrames.put(index, new Rect(x, y, x + itemWidth, y + itemHeight));
                }
            }
        }
        detachAndScrapAttachedViews(recycler);
        recycleAndFillItems(recycler, state);
    }

    private void recycleAndFillItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        // Visible window, shifted by offsetX so it can be tested against the stored frames.
        Rect displayRect = new Rect(getPaddingLeft() + offsetX, getPaddingTop(),
                getWidth() - getPaddingLeft() - getPaddingRight() + offsetX, getHeight() - getPaddingTop() - getPaddingBottom());
        Rect childRect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            childRect.left = getDecoratedLeft(child);
            childRect.top = getDecoratedTop(child);
            childRect.right = getDecoratedRight(child);
            childRect.bottom = getDecoratedBottom(child);
            if (!Rect.intersects(displayRect, childRect)) {
                removeAndRecycleView(child, recycler);
            }
        }
        // Every position is checked, so each scroll step costs time in proportion to the item
        // count.
        for (int i = 0; i < getItemCount(); i++) {
            Rect frame = allItemFrames.get(i);
            if (frame != null && Rect.intersects(displayRect, frame)) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                // The width and height given as used leave exactly itemWidth by itemHeight for the
                // child.
                measureChildWithMargins(view, getUsableWidth() - itemWidth, getUsableHeight() - itemHeight);
                // Moves the frame from content to view coordinates by subtracting offsetX and
                // adding the padding.
                layoutDecorated(view, frame.left - offsetX + getPaddingLeft(), frame.top + getPaddingTop(),
                        frame.right - offsetX + getPaddingLeft(), frame.bottom + getPaddingTop());
            }
        }
    }

    /**
     * PagingScrollHelper reads this range to find the last page it may snap to.
     */
    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getUsableWidth();
    }

    @Override
    public boolean isLastRow(int index) {
        if (index < 0 || index >= getItemCount()) {
            return false;
        }
        // Position within its page: with rows 2 and columns 4, index 13 gives 13 % 8 = 5, which is
        // at least 4, so it is in the last row.
        int indexOfPage = index % onePageSize;
        return indexOfPage >= (rows - 1) * columns;
    }

    @Override
    public boolean isLastColumn(int position) {
        if (position < 0 || position >= getItemCount()) {
            return false;
        }
        // A page holds whole rows, so the column within the page follows from the global position:
        // 7 gives 8 % 4 = 0, the last column.
        return (position + 1) % columns == 0;
    }

    @Override
    public boolean isPageLast(int position) {
        // With 8 per page, positions 7, 15, 23 and so on end their page.
        return (position + 1) % onePageSize == 0;
    }
}
