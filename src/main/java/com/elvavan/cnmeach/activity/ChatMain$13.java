package com.elvavan.cnmeach.activity;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the function panel by posting message 42.
 */
class ChatMain$13 implements OnClickListener {
   final ChatMain chatMain;

   ChatMain$13(ChatMain main) {
      this.chatMain = main;
   }

   @Override
   public void onClick(View v) {
      Message msg = this.chatMain.uiHandler.obtainMessage();
      msg.what = 42;
      this.chatMain.uiHandler.sendMessage(msg);
   }
}
