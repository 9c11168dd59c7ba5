/*
 * Positive-button listener that closes its AlertDialogCreator dialog, marks location settings as
 * not opened and clears the pending flag. When an action is pending, it also sends message 0 to
 * the prompt handler so that handling can continue.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;

class MyHomePageActivity$18 implements AlOnClickListener {
    final MyHomePageActivity activity;
    final AlertDialogCreator dialogCreator;

    MyHomePageActivity$18(MyHomePageActivity activity, AlertDialogCreator dialogCreator) {
        this.activity = activity;
        this.dialogCreator = dialogCreator;
    }

    public void onPositiveClick() {
        this.dialogCreator.dismiss();
        App.locationSettingsOpened = false;
        this.activity.pendingFlag = false;
        if (App.hasPendingAction)
            this.activity.promptHandler.sendEmptyMessage(0);
    }
}
