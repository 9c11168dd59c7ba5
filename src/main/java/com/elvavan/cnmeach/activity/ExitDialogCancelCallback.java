package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.listener.AlOnClickListener;

/**
 * Confirm on the non-App.serverInfo.isForceUpdate() AlertDialogCreator dialog; it starts the update check without a
 * progress dialog.
 */
class ExitDialogCancelCallback implements AlOnClickListener {

   final ExitDialogRunnable runnable;

   ExitDialogCancelCallback(ExitDialogRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public void onClick() {
      runnable.activity.startApkUpdate();
      runnable.activity.alertDialogCreator.dismissDialog();
      runnable.activity.pendingFlag = false;
   }
}
