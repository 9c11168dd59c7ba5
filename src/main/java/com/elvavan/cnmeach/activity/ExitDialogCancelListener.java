package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;

import com.elvavan.cnmeach.App;

/**
 * "Next version" on the AlertDialogUtil dialog: it closes the dialog and carries on with startup
 * instead of updating.
 */
class ExitDialogCancelListener implements
DialogInterface.OnClickListener {

   final ExitDialogRunnable runnable;

   ExitDialogCancelListener(ExitDialogRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      runnable.activity.alertDialogUtil.dismissDialog();
      runnable.activity.pendingFlag = false;
      
      // App.isShowGoldShareDialog decides which path runs: a handler message when it is true, onUiRefresh() when it
      // is false. Only one ever runs.
      if(App.isShowGoldShareDialog){
         runnable.activity.handler.sendEmptyMessage(0);
      }
      if (!App.isShowGoldShareDialog){
         runnable.activity.onUiRefresh();
      }
   }
}
