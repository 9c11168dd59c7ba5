/*
 * Runnable meant to be posted for later. When it runs it passes the activity's tipLayout to
 * hideView, reading the field at run time rather than at construction.
 */
package com.elvavan.cnmeach.activity;

/**
 * Runnable that resends and refreshes the tip layout, if one is set.
 */
class ChatMain$HideTipTask implements Runnable {
   final ChatMain chatMain;

   ChatMain$HideTipTask(ChatMain main) {
      this.chatMain = main;
   }

   @Override
   public void run() {
      // The tip layout may already be gone when this runs, so it is checked for null first.
      if(this.chatMain.tipLayout != null) {
         this.chatMain.hideView(this.chatMain.tipLayout);
      }

   }
}
