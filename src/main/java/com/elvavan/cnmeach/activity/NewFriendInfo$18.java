/*
 * Runnable that calls refreshLayout on NewFriendInfo when it runs.
 */
package com.elvavan.cnmeach.activity;

class NewFriendInfo$18 implements Runnable {
   final NewFriendInfo this$0;

   NewFriendInfo$18(NewFriendInfo activity) {
      this.this$0 = activity;
   }

   @Override
   public void run() {
      this.this$0.refreshLayout();
   }
}
