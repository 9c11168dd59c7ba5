/*
 * Click listener that starts the finger-guessing game for the current chat partner by posting two
 * messages to the activity's uiHandler. It needs a live connection and login, then a current
 * record with a non-empty jid. It logs an analytics event before posting.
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
 * Starts the finger-guessing game, game type "2".
 */
class ChatMain$FingerGuessingClick implements OnClickListener {
   final ChatMain chatMain;

   ChatMain$FingerGuessingClick(ChatMain main) {
      this.chatMain = main;
   }

   @Override
   public void onClick(View v) {
      // When offline or logged out, the click does nothing and no toast is shown.
      if(App.isConnected() && App.isLogined()) {
         // Both the record and its jid are checked, so a record whose jid is null or empty leads
         // to the no-partner toast.
         if(this.chatMain.currentRecord != null && !StringUtil.isNullOrEmpty(this.chatMain.currentRecord.getJid())) {
            UmengUtils.markEvent(this.chatMain, "USE_GAME_FINGERGUESSING", (String[])null, (String[])null);
            // Panels close first with 43, then 702 carries the game type in obj as a string.
            Message msg1 = this.chatMain.uiHandler.obtainMessage();
            msg1.what = 43;
            this.chatMain.uiHandler.sendMessage(msg1);
            // A fresh Message is obtained for the second post because the first one has already
            // been handed to the queue.
            msg1 = this.chatMain.uiHandler.obtainMessage();
            msg1.what = 702;
            msg1.obj = "2";
            this.chatMain.uiHandler.sendMessage(msg1);
         } else {
            // Without a current partner id there is no one to play with.
            MyToastUtil.getInstance().showToastOnCenter(this.chatMain.getString(R.string.chat_game_no_partner));
         }

      }
   }
}
