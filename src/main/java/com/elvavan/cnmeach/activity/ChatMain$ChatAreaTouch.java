/*
 * Touch listener that, on every touch event, sends message 43 to ChatMain's uiHandler and hides
 * touchLayout.
 */
package com.elvavan.cnmeach.activity;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Touching the chat area closes panels and the keyboard via 43, then hides the touch overlay.
 */
class ChatMain$ChatAreaTouch implements OnTouchListener {
   final ChatMain chatMain;

   ChatMain$ChatAreaTouch(ChatMain main) {
      this.chatMain = main;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      // Each event, including moves and lifts, obtains and sends another message; the handler
      // deals with it after this callback returns.
      Message msg = this.chatMain.uiHandler.obtainMessage();
      msg.what = 43;
      this.chatMain.uiHandler.sendMessage(msg);
      this.chatMain.touchLayout.setVisibility(View.GONE);
      // Returns false so the touch still reaches the views underneath.
      return false;
   }
}
