/*
 * Runs when the single confirm button is pressed. It may show a progress dialog, starts the APK
 * update, then closes alertDialogCreator and clears pendingFlag.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.ALProgressDialog;

/**
 * Confirm on the AlertDialogCreator dialog in the App.serverInfo.isForceUpdate() case; it mirrors ExitDialogOkListener
 * but closes alertDialogCreator.
 */
class ExitDialogOkCallback implements AlOnClickListener {

   final ExitDialogRunnable runnable;

   ExitDialogOkCallback(ExitDialogRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public void onClick() {
      // The progress dialog is created on runnable.activity and shown before startApkUpdate;
      // nothing here dismisses it.
      if (App.serverInfo.isForceUpdate()) {
         ALProgressDialog.createDialog(runnable.activity).show();
      }
      runnable.activity.startApkUpdate();
      runnable.activity.alertDialogCreator.dismissDialog();
      runnable.activity.pendingFlag = false;
   }
}
