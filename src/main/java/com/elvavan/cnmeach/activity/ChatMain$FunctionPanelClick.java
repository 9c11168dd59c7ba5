/*
 * Holds only the owning ChatMain. Each click obtains a fresh Message from its uiHandler, so the
 * view changes happen when the handler processes the message, not inside the click.
 */
package com.elvavan.cnmeach.activity;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the function panel by posting message 42.
 */
class ChatMain$FunctionPanelClick implements OnClickListener {
   final ChatMain chatMain;

   ChatMain$FunctionPanelClick(ChatMain main) {
      this.chatMain = main;
   }

   @Override
   public void onClick(View v) {
      Message msg = this.chatMain.uiHandler.obtainMessage();
      msg.what = 42;
      this.chatMain.uiHandler.sendMessage(msg);
   }
}
