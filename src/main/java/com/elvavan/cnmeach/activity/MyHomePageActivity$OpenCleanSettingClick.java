/*
 * Counterpart of CancelCleanClick: both dismiss through AlertDialogUtil and reset pendingFlag, and
 * this one then continues into SystemSetting.
 */
package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Dialog button that closes the dialog, clears the pending flag and opens SystemSetting with the
 * "clean" flag set to true.
 */
class MyHomePageActivity$OpenCleanSettingClick implements DialogInterface.OnClickListener {
    final MyHomePageActivity activity;
    final AlertDialogUtil dialogUtil;

    MyHomePageActivity$OpenCleanSettingClick(MyHomePageActivity activity, AlertDialogUtil dialogUtil) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
    }


    public void onClick(DialogInterface dialog, int which) {
        this.dialogUtil.dismissDialog();
        this.activity.pendingFlag = false;
        Intent localIntent = new Intent(this.activity, SystemSetting.class);
        localIntent.putExtra("clean", true);
        // Uses plain startActivity rather than the startActivityWithTransition helper that the
        // medal button uses.
        this.activity.startActivity(localIntent);
    }
}
