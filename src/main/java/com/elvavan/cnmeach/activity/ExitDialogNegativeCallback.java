/*
 * Handles the "next version" button on the two-button update dialog. It closes alertDialogCreator
 * and clears pendingFlag, then either posts message 0 to the activity's handler or calls
 * onUiRefresh.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.listener.AlOnClickListener;

class ExitDialogNegativeCallback implements AlOnClickListener {

   final ExitDialogRunnable runnable;

   ExitDialogNegativeCallback(ExitDialogRunnable runnable) {
      this.runnable = runnable;
   }

   /**
    * Unlike the confirm callbacks, this path never calls startApkUpdate, so the update is skipped.
    */
   @Override
   public void onClick() {
      runnable.activity.alertDialogCreator.dismissDialog();
      runnable.activity.pendingFlag = false;
      
      
      // Only one branch runs, depending on App.isShowGoldShareDialog, just as in ExitDialogCancelListener.
      if(App.isShowGoldShareDialog){
         runnable.activity.handler.sendEmptyMessage(0);
      }
      if (!App.isShowGoldShareDialog){
         runnable.activity.onUiRefresh();
      }
   }
}
