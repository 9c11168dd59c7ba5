/*
 * Posted from WeiboShareCallback's error path. As in WeiboShareCallbackRefresh, a non-null
 * shareMissionId selects onShareMissionFinished and null selects onShareFinished.
 */
package com.elvavan.cnmeach.activity;

class WeiboShareCallbackRefreshFailure implements Runnable {

   final WeiboShareCallback callback;

   WeiboShareCallbackRefreshFailure(WeiboShareCallback callback) {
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
