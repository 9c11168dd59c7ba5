package com.elvavan.cnmeach.activity;

/**
 * Runnable that resends and refreshes the tip layout, if one is set.
 */
class ChatMain$1 implements Runnable {
   final ChatMain chatMain;

   ChatMain$1(ChatMain main) {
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
