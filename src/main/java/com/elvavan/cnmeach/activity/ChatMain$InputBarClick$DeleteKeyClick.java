/*
 * Listener that InputBarClick creates for the smiley panel's backspace button. It reaches the
 * activity through the outer listener's chatMain field and calls sendDeleteKey.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Backspace button listener inside the smiley panel.
 */
class ChatMain$InputBarClick$DeleteKeyClick implements OnClickListener {
   final ChatMain$InputBarClick outer;

   ChatMain$InputBarClick$DeleteKeyClick(ChatMain$InputBarClick outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(View v) {
      this.outer.chatMain.sendDeleteKey();
   }
}
