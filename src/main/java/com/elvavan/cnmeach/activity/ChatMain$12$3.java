package com.elvavan.cnmeach.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Backspace button listener inside the smiley panel.
 */
class ChatMain$12$3 implements OnClickListener {
   final ChatMain$12 outer;

   ChatMain$12$3(ChatMain$12 outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(View v) {
      this.outer.chatMain.sendDeleteKey();
   }
}
