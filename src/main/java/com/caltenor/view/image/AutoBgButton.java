/*
 * Dims the button's own background to mark the disabled and pressed states, recomputing the alpha
 * on every drawable state change so one background image covers all states.
 */
package com.caltenor.view.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that shows its pressed and disabled states by dimming its own background, so one picture
 * serves every state.
 */
public class AutoBgButton extends Button {

    /**
     * Alpha on the 0–255 scale: 255 is fully opaque, and 160 and 110 let about 63% and 43% of the
     * background show.
     */
    private static final int ALPHA_NORMAL = 255;
    private static final int ALPHA_PRESSED = 160;
    private static final int ALPHA_DISABLED = 110;

    public AutoBgButton(Context context) {
        super(context);
    }

    public AutoBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoBgButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable background = getBackground();
        if (background != null) {
            int alpha = ALPHA_NORMAL;
            // Disabled is checked first, so a disabled button that is also pressed stays at 110.
            if (!isEnabled()) {
                alpha = ALPHA_DISABLED;
            } else if (isPressed()) {
                alpha = ALPHA_PRESSED;
            }
            // mutate() gives this view its own drawable state, so the alpha does not spread to
            // other views that share the same background resource.
            background.mutate().setAlpha(alpha);
        }
    }
}
