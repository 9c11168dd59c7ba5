/*
 * List-dialog item listener for MyHomePageActivity. It closes the AlertDialogUtil dialog first and
 * only then lets handleMenuItem act on the chosen position, so whatever handleMenuItem opens
 * appears after this dialog is gone.
 */
package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Dialog item click that closes the dialog and passes the chosen index on to the activity.
 */
class MyHomePageActivity$MenuItemClick implements DialogInterface.OnClickListener {
    final MyHomePageActivity activity;
    final AlertDialogUtil dialogUtil;

    MyHomePageActivity$MenuItemClick(final MyHomePageActivity activity, final AlertDialogUtil dialogUtil) {
        this.activity = activity;

        this.dialogUtil = dialogUtil;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.dialogUtil.dismissDialog();
        // The clicked item's position (which) is forwarded unchanged.
        this.activity.handleMenuItem(which);
    }
}
