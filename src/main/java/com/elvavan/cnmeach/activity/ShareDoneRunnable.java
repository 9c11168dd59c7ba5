/*
 * When run, calls the activity's onShareFinished, so that call can be posted wherever a Runnable
 * is accepted.
 */
package com.elvavan.cnmeach.activity;

class ShareDoneRunnable implements Runnable {

   final BaseActivity activity;

   ShareDoneRunnable(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.onShareFinished();
   }
}
