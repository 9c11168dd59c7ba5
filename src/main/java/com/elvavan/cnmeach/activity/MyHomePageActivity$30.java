package com.elvavan.cnmeach.activity;

import android.view.View;

/**
 * Photo click handler holding the slot index; the view tag must be a String id.
 */
class MyHomePageActivity$30
        implements View.OnClickListener {
    final MyHomePageActivity activity;
    final int index;

    MyHomePageActivity$30(final MyHomePageActivity activity, final int index) {
        this.activity = activity;

        this.index = index;
    }

    public void onClick(View paramView) {
        String str = (String) paramView.getTag();
        this.activity.openPhotoViewer(str, this.index);
    }
}
