/*
 * Draws its text twice per frame: first as a 3 dp stroke in a fixed outline color, then filled in
 * the view's own colors on top, so the outline shows around the glyphs.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn with a dark outline under its text.
 */
public class StrokeTextView extends TextView {

    private int strokeColor = Color.parseColor("#7a3b00");
    private boolean drawingStroke;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view's colors are saved before the stroke pass overwrites them, so the fill pass can
        // restore them.
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();
        // setTextColor would normally ask for a redraw; while this flag is set, invalidate drops
        // those requests.
        drawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColors);
        drawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
