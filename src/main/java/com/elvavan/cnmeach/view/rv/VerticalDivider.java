/*
 * Adds a bottom offset of height to every item except the last adapter position, so gaps fall only
 * between items.
 */
package com.elvavan.cnmeach.view.rv;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical gap of the given height below every item but the last.
 */
public class VerticalDivider extends RecyclerView.ItemDecoration {

    private final int height;

    public VerticalDivider(int height) {
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // NO_POSITION covers views being removed. With 5 items, positions 0 to 3 get the gap and
        // position 4 gets none.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
