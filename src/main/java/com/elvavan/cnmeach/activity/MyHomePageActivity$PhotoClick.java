/*
 * Photo click listener bound to one slot. It reads the String stored as the view's tag and hands
 * it, with the fixed index, to MyHomePageActivity.openPhotoViewer.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

/**
 * Photo click handler holding the slot index; the view tag must be a String id.
 */
class MyHomePageActivity$PhotoClick
        implements View.OnClickListener {
    final MyHomePageActivity activity;
    final int index;

    MyHomePageActivity$PhotoClick(final MyHomePageActivity activity, final int index) {
        this.activity = activity;

        this.index = index;
    }

    public void onClick(View paramView) {
        // A tag that is not a String throws ClassCastException; a missing tag passes null on.
        String path = (String) paramView.getTag();
        this.activity.openPhotoViewer(path, this.index);
    }
}
