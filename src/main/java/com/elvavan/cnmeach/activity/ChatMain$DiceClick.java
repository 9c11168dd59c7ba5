/*
 * Checks the connection, the login and a chat partner, then queues two uiHandler messages: 43,
 * followed by 702 carrying the game type.
 */
package com.elvavan.cnmeach.activity;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.xiaolianai.R;

/**
 * Starts the dice game, game type "1". It works like the finger-guessing listener apart from the
 * type.
 */
class ChatMain$DiceClick implements OnClickListener {
   final ChatMain chatMain;

   ChatMain$DiceClick(ChatMain main) {
      this.chatMain = main;
   }

   @Override
   public void onClick(View v) {
      // When offline or logged out, the click is ignored silently.
      if(App.isConnected() && App.isLogined()) {
         // A partner counts as present only when currentRecord exists and has a non-empty jid;
         // otherwise the no-partner toast shows.
         if(this.chatMain.currentRecord != null && !StringUtil.isNullOrEmpty(this.chatMain.currentRecord.getJid())) {
            // The USE_GAME_DICING event is recorded, with no keys or values, before any message is
            // sent.
            UmengUtils.markEvent(this.chatMain, "USE_GAME_DICING", (String[])null, (String[])null);
            Message msg = this.chatMain.uiHandler.obtainMessage();
            msg.what = 43;
            // 43 is queued before 702 on the same handler, so it is handled first.
            this.chatMain.uiHandler.sendMessage(msg);
            // A new Message is obtained because the first one has already been posted.
            msg = this.chatMain.uiHandler.obtainMessage();
            msg.what = 702;
            // The game type travels as the String "1" in obj, not in arg1.
            msg.obj = "1";
            this.chatMain.uiHandler.sendMessage(msg);
         } else {
            MyToastUtil.getInstance().showToastOnCenter(this.chatMain.getString(R.string.chat_game_no_partner));
         }

      }
   }
}
