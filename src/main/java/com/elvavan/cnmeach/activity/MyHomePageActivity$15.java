/*
 * Dialog button handler that dismisses the dialog, marks location settings as opened, clears the
 * activity's pending flag, stops the background animation and opens the system location settings
 * screen.
 */
package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.elvavan.cnmeach.App;

class MyHomePageActivity$15 implements DialogInterface.OnClickListener {
    final MyHomePageActivity activity;

    MyHomePageActivity$15(MyHomePageActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.alertDialogUtil.dismiss();
        // Set before launching so that the home page handler's code-2 path later treats the return
        // as coming from location settings.
        App.locationSettingsOpened = true;
        this.activity.pendingFlag = false;
        this.activity.stopBackgroundAnimation();
        try {
            Intent localIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            this.activity.startActivityWithTransition(localIntent);
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
