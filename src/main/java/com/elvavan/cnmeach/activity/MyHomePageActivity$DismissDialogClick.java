/*
 * Dialog button listener for MyHomePageActivity whose click only dismisses the AlertDialogUtil
 * dialog it was built with; unlike CancelCleanClick, it leaves pendingFlag untouched.
 */
package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Dialog button that only closes the dialog, taking no further action.
 */
class MyHomePageActivity$DismissDialogClick
        implements DialogInterface.OnClickListener {
    final MyHomePageActivity activity;
    final AlertDialogUtil dialogUtil;

    MyHomePageActivity$DismissDialogClick(final MyHomePageActivity activity, final AlertDialogUtil dialogUtil) {
        this.activity = activity;

        this.dialogUtil = dialogUtil;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.dialogUtil.dismissDialog();
    }
}
