package com.elvavan.cnmeach.fragment.gengduo;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * Behavior of the app bar of the "me" pages (MyFragment, GengDuoFragment), named by their layouts
 * (app:layout_behavior) so that the fragments can reach it.
 */
public class GengduoBehavior extends AppBarLayout.Behavior {

    public GengduoBehavior() {
    }

    /**
     * Naming the behavior in a layout needs this (Context, AttributeSet) constructor; without it,
     * inflation fails.
     */
    public GengduoBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
