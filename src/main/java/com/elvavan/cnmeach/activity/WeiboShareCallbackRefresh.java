/*
 * Posted from WeiboShareCallback's result path. It calls onShareMissionFinished when the activity
 * has a shareMissionId, otherwise onShareFinished.
 */
package com.elvavan.cnmeach.activity;

class WeiboShareCallbackRefresh implements Runnable {

   final WeiboShareCallback callback;

   WeiboShareCallbackRefresh(WeiboShareCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      if (callback.activity.shareMissionId != null) {
         callback.activity.onShareMissionFinished();
      } else {
         callback.activity.onShareFinished();
      }
   }
}
