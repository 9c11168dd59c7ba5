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
      // A progress dialog is shown only in the App.l.v() case, where there is no way to skip the
      // update.
      if (App.l.v()) {
         ALProgressDialog.a(runnable.activity).show();
      }
      runnable.activity.checkAppUpdate();
      runnable.activity.alertDialogUtil.b();
      runnable.activity.pendingFlag = false;
   }
}
