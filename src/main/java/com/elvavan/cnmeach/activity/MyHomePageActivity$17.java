/*
 * Positive-button listener for an AlertDialogCreator dialog that does the same steps as the
 * location dialog's accept handler. It dismisses the dialog, flags location settings as opened,
 * clears the pending flag, stops the background animation and opens the location settings screen.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;

class MyHomePageActivity$17 implements AlOnClickListener {
    final MyHomePageActivity activity;
    /**
     * Held so that the click dismisses the same dialog instance this listener was created for.
     */
    final AlertDialogCreator dialogCreator;

    MyHomePageActivity$17(MyHomePageActivity activity, AlertDialogCreator dialogCreator) {
        this.activity = activity;
        this.dialogCreator = dialogCreator;
    }

    public void onPositiveClick() {
        this.dialogCreator.dismiss();
        App.locationSettingsOpened = true;
        this.activity.pendingFlag = false;
        this.activity.stopBackgroundAnimation();
        // Launch errors are printed and swallowed, and the flags already changed are not rolled
        // back.
        try {
            Intent localIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            this.activity.startActivityWithTransition(localIntent);
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
