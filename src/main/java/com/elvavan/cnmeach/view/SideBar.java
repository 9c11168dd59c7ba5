/*
 * Draws the 26 letters A to Z in equal vertical slots. On touch down or move it maps the finger's
 * height to a letter and asks the bound SectionIndexer for a position to select in the bound
 * ListView. Nothing scrolls until setListView has supplied both.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Vertical A-Z index. Touching a letter moves the list to the first row whose section is that
 * letter, as given by the adapter's getPositionForSection.
 */
public class SideBar extends View {

    private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private ListView list;
    private SectionIndexer sectionIndexer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setColor(Color.parseColor("#8c8c8c"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView list, SectionIndexer indexer) {
        this.list = list;
        this.sectionIndexer = indexer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int height = getHeight();
            // Guards the division below when the view has not been laid out yet.
            if (height <= 0) {
                return true;
            }
            // Slot index from the touch height: in a 520 px tall view a touch at y 100 gives 100 *
            // 26 / 520 = 5, the letter F.
            int idx = (int) (event.getY() * LETTERS.length / height);
            // A move can leave the view, giving a negative y or one past the bottom, so the index
            // is clamped to the first or last letter.
            if (idx < 0) {
                idx = 0;
            } else if (idx >= LETTERS.length) {
                idx = LETTERS.length - 1;
            }
            if (sectionIndexer != null && list != null) {
                // The letter's char value is passed as the section argument; a result of -1 leaves
                // the list where it is.
                int position = sectionIndexer.getPositionForSection(LETTERS[idx]);
                if (position != -1) {
                    list.setSelection(position);
                }
            }
        }
        // Consuming every event keeps move events coming after the down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets 1/26 of the height; at 520 px that is 20 px slots, 14 px text, and a
        // first baseline at 16 px.
        float itemHeight = (float) getHeight() / LETTERS.length;
        paint.setTextSize(itemHeight * 0.7f);
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(String.valueOf(LETTERS[i]), x, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
        }
    }
}
