/*
 * Medal button listener. Before leaving, it stops MyHomePageActivity's background animation and
 * records a CLICK_MY_MEDALS event through UmengUtils. It then starts MedalActivity with the
 * signed-in user's vcard under the "user" extra.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.UmengUtils;

/**
 * Medal button: notifies the timeout listener, logs the click event and opens MedalActivity for
 * the current user.
 */
class MyHomePageActivity$MedalClick implements View.OnClickListener {
    final MyHomePageActivity activity;
    /**
     * The Intent and the transition start use this BaseActivity, while the event log and the
     * animation stop use activity.
     */
    final BaseActivity baseActivity;

    MyHomePageActivity$MedalClick(MyHomePageActivity activity, BaseActivity baseActivity) {
        this.activity = activity;
        this.baseActivity = baseActivity;
    }

    public void onClick(View paramView) {
        this.activity.stopBackgroundAnimation();
        UmengUtils.markEvent(this.activity, "CLICK_MY_MEDALS", null, null);
        Intent localIntent = new Intent(this.baseActivity, MedalActivity.class);
        localIntent.putExtra("user", App.myVcard);
        this.baseActivity.startActivityWithTransition(localIntent);
    }
}
