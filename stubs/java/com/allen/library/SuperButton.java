/* Stand-in for com.allen.library: the library's shaped button; here a plain Button styled by its layout attributes. */
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        // Library shape attributes are ignored here.
        super(context, attrs);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
