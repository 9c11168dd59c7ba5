/*
 * Runnable that calls refreshContent on the NewFriendInfo activity it was built with.
 */
package com.elvavan.cnmeach.activity;

class NewFriendInfo$19 implements Runnable {
   final NewFriendInfo this$0;

   NewFriendInfo$19(NewFriendInfo activity) {
      this.this$0 = activity;
   }

   @Override
   public void run() {
      this.this$0.refreshContent();
   }
}
