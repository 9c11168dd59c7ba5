package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Dialog button that closes the dialog and clears the pending flag.
 */
class MyHomePageActivity$21 implements DialogInterface.OnClickListener {
    final MyHomePageActivity activity;
    final AlertDialogUtil dialogUtil;

    MyHomePageActivity$21(MyHomePageActivity activity, AlertDialogUtil paramAlertDialogUtil) {
        this.activity = activity;
        this.dialogUtil = paramAlertDialogUtil;
    }


    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.dialogUtil.dismissDialog();
        this.activity.pendingFlag = false;
    }
}
