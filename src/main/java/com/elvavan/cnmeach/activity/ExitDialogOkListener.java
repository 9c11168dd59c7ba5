package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.view.ALProgressDialog;

/**
 * Confirm on the AlertDialogUtil dialog: it starts the update check, closes the dialog and clears
 * pendingFlag.
 */
class ExitDialogOkListener implements
DialogInterface.OnClickListener {
   final ExitDialogRunnable runnable;

   ExitDialogOkListener(ExitDialogRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // A progress dialog is shown only in the App.serverInfo.isForceUpdate() case, where there is no way to skip the
      // update.
      if (App.serverInfo.isForceUpdate()) {
         ALProgressDialog.createDialog(runnable.activity).show();
      }
      runnable.activity.startApkUpdate();
      runnable.activity.alertDialogUtil.dismissDialog();
      runnable.activity.pendingFlag = false;
   }
}
