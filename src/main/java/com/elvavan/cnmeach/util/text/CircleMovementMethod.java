/*
 * Handles taps on ClickableSpans inside a TextView and highlights the span while it is pressed. On
 * ACTION_DOWN it finds the span under the finger, covers it with a BackgroundColorSpan and selects
 * its text. On ACTION_UP it clears the highlight and fires onClick only if the finger is still
 * over that same span, and ACTION_CANCEL just clears. The pressed span and its highlight live in
 * fields between events, so one instance tracks a single press at a time.
 */
package com.elvavan.cnmeach.util.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the clickable spans of a text be tapped, showing the given colour behind the span while it
 * is pressed.
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int pressedColor;
    /**
     * Set on down and cleared on up or cancel; this is the span whose click may fire.
     */
    private ClickableSpan pressedSpan;
    private BackgroundColorSpan pressedBackground;

    public CircleMovementMethod(int pressedColor) {
        this.pressedColor = pressedColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedBackground = new BackgroundColorSpan(pressedColor);
                buffer.setSpan(pressedBackground, buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // Copied first because clearPressed sets the field to null.
            ClickableSpan span = pressedSpan;
            clearPressed(buffer);
            // Comparing with the span under the lift point means a finger that slid off the span,
            // or onto a different one, only clears the highlight and does not click.
            if (span != null && span == findSpan(widget, buffer, event)) {
                span.onClick(widget);
                return true;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clearPressed(buffer);
        }
        // Move events, and down or up events that are not over a span, go to BaseMovementMethod.
        return super.onTouchEvent(widget, buffer, event);
    }

    private void clearPressed(Spannable buffer) {
        if (pressedBackground != null) {
            buffer.removeSpan(pressedBackground);
        }
        pressedBackground = null;
        pressedSpan = null;
        Selection.removeSelection(buffer);
    }

    private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the touch point from view coordinates into layout coordinates by removing the
        // padding and adding the scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        // When several spans cover that offset, the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }
}
