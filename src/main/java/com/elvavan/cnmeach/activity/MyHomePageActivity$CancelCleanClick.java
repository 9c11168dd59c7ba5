/*
 * Dialog button that ends a MyHomePageActivity prompt without opening settings; it clears
 * pendingFlag the same way OpenCleanSettingClick does.
 */
package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Dialog button that closes the dialog and clears the pending flag.
 */
class MyHomePageActivity$CancelCleanClick implements DialogInterface.OnClickListener {
    final MyHomePageActivity activity;
    final AlertDialogUtil dialogUtil;

    MyHomePageActivity$CancelCleanClick(MyHomePageActivity activity, AlertDialogUtil dialogUtil) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
    }


    public void onClick(DialogInterface dialog, int which) {
        this.dialogUtil.dismissDialog();
        // The field is written directly on the activity, so pendingFlag must stay reachable from
        // this package.
        this.activity.pendingFlag = false;
    }
}
