/*
 * Runnable posted by the user-info branch of NewFriendInfo$16 that calls the activity's
 * performDelayedAction.
 */
package com.elvavan.cnmeach.activity;

class NewFriendInfo$16$1 implements Runnable {
   final NewFriendInfo$16 this$1;

   NewFriendInfo$16$1(NewFriendInfo$16 receiver) {
      this.this$1 = receiver;
   }

   @Override
   public void run() {
      this.this$1.this$0.performDelayedAction();
   }
}
