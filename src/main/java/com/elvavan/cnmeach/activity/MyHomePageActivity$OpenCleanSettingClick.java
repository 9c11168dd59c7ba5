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

    MyHomePageActivity$OpenCleanSettingClick(MyHomePageActivity paramMyHomePageActivity, AlertDialogUtil paramAlertDialogUtil) {
        this.activity = paramMyHomePageActivity;
        this.dialogUtil = paramAlertDialogUtil;
    }


    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.dialogUtil.dismissDialog();
        this.activity.pendingFlag = false;
        Intent localIntent = new Intent(this.activity, SystemSetting.class);
        localIntent.putExtra("clean", true);
        this.activity.startActivity(localIntent);
    }
}
