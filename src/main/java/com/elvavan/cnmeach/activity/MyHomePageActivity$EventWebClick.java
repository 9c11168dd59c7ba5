/*
 * Click listener that opens the activity URL of the User tagged on the clicked view in the event
 * web page, through the WebViewManager singleton, with MyHomePageActivity as the context.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

import com.elvavan.cnmeach.newpack.util.WebViewManager;

import net.dalrira.User;

class MyHomePageActivity$EventWebClick
        implements View.OnClickListener {
    final MyHomePageActivity activity;

    MyHomePageActivity$EventWebClick(final MyHomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the User from the view tag; a missing tag does nothing, but a null event info would
     * throw.
     */
    public void onClick(View paramView) {
        User localUser = (User) paramView.getTag();
        if (localUser == null)
            return;
        WebViewManager
                .getInstance().gotoEventWeb(this.activity, localUser.getActivityUrl(), null);
    }
}
