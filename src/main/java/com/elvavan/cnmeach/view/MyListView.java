package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView that shows all its rows inside a scrolling parent; same measuring as ScrollListView.
 */
public class MyListView extends ScrollListView {

    /**
     * Adds no behaviour of its own. Any measuring change belongs in ScrollListView.
     */
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
