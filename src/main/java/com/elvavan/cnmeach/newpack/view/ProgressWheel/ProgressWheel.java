/*
 * Draws a faint full ring and, over it, a coloured arc whose sweep is the progress value in
 * degrees, starting at twelve o'clock. setProgress stores the value and requests a redraw, and
 * onDraw rebuilds the arc bounds from the current size and padding every time.
 */
package com.elvavan.cnmeach.newpack.view.ProgressWheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top; the progress is given in degrees (0 to 360).
 */
public class ProgressWheel extends View {

    private int progress;
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 3 dp wide, converted to pixels by the screen density: 9 px at a density
        // of 3.
        float width = 3 * context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.parseColor("#33ffffff"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.parseColor("#ffff6f8d"));
    }

    public void setProgress(int degrees) {
        progress = degrees;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the edge of the bounds, so the rectangle is pulled in by half the
        // stroke width to keep the ring inside the padding; a 100 px view with a 9 px stroke and
        // no padding gets bounds from 4.5 to 95.5.
        float half = rimPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // -90 degrees points up, so a progress of 90 sweeps clockwise to three o'clock. The value
        // is not clamped, so keeping it between 0 and 360 is left to the caller.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
