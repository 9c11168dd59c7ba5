/*
 * Dialog button handler that dismisses the dialog, clears the location-settings flag and the
 * activity's pending flag, and sends message 0 to the prompt handler if an action is pending.
 */
package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;

import com.elvavan.cnmeach.App;

class MyHomePageActivity$16 implements DialogInterface.OnClickListener {
    final MyHomePageActivity activity;

    MyHomePageActivity$16(MyHomePageActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.alertDialogUtil.dismiss();
        App.locationSettingsOpened = false;
        this.activity.pendingFlag = false;
        if (App.hasPendingAction)
            this.activity.promptHandler.sendEmptyMessage(0);
    }
}
