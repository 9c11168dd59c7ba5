package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.listener.AlOnClickListener;

/**
 * Confirm on the non-App.l.v() AlertDialogCreator dialog; it starts the update check without a
 * progress dialog.
 */
class ExitDialogCancelCallback implements AlOnClickListener {

   final ExitDialogRunnable runnable;

   ExitDialogCancelCallback(ExitDialogRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public void a() {
      runnable.activity.checkAppUpdate();
      runnable.activity.alertDialogCreator.b();
      runnable.activity.pendingFlag = false;
   }
}
