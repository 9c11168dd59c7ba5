/*
 * Dispatches UI messages to a ChatMain. Most cases switch the chat input bar by toggling the
 * keyboard, side bar, bottom panel and touch layout and by setting the isSending, inPanel and
 * isProtectPending flags, which the cases share with ChatMain. Codes 41 and 43 queue a delayed 604
 * into ChatMain's own uiHandler after delayMedium. Codes 602 and 603 insert a locally built
 * message from "waiter.mk" into the current chat. Code 1 sends text and 702 sends a random emoji.
 */
package com.elvavan.cnmeach.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;

class ChatMain$UiHandler extends Handler {
   final ChatMain chatMain;

   ChatMain$UiHandler(ChatMain main) {
      this.chatMain = main;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         // Case 1 expects msg.obj to be the text String; any other type throws ClassCastException.
         String text = (String)msg.obj;
         this.chatMain.sendText(text);
         break;
      case 40:
         this.chatMain.hideKeyboard();
         // An arg1 of 401 sets bar state 102, hides the mode icon and clears the pending flag. Any
         // other arg1 keeps the bar state, shows the mode icon only when the input is blank,
         // clears isSending and sets isProtectPending.
         if(msg.arg1 == 401) {
            this.chatMain.setChatBarState(102);
            this.chatMain.modeImage.setVisibility(View.GONE);
            this.chatMain.isProtectPending = false;
         } else {
            if(StringUtil.isEmptyOrBlank(this.chatMain.inputEdit.getText().toString())) {
               this.chatMain.modeImage.setVisibility(View.VISIBLE);
            }

            this.chatMain.isSending = false;
            this.chatMain.isProtectPending = true;
         }

         this.chatMain.leftBar.setVisibility(View.VISIBLE);
         this.chatMain.bottomPanel.setVisibility(View.VISIBLE);
         this.chatMain.touchLayout.setVisibility(View.VISIBLE);
         break;
      case 41:
         // Blank or whitespace-only input gives bar state 100 with the mode icon shown. Typed text
         // such as "hi" gives 102 instead.
         if(StringUtil.isEmptyOrBlank(this.chatMain.inputEdit.getText().toString())) {
            this.chatMain.setChatBarState(100);
            this.chatMain.modeImage.setVisibility(View.VISIBLE);
         } else {
            this.chatMain.setChatBarState(102);
         }

         this.chatMain.leftBar.setVisibility(View.GONE);
         if(this.chatMain.bottomPanel.getChildCount() > 0) {
            this.chatMain.bottomPanel.removeAllViewsInLayout();
         }

         // Cases 41 and 43 both empty the panel and clear all three flags. Case 43 differs by
         // hiding the keyboard and by leaving the bar state and touchLayout untouched.
         this.chatMain.inPanel = false;
         this.chatMain.isSending = false;
         this.chatMain.isProtectPending = false;
         this.chatMain.touchLayout.setVisibility(View.VISIBLE);
         this.chatMain.uiHandler.sendEmptyMessageDelayed(604, this.chatMain.delayMedium);
         break;
      case 42:
         this.chatMain.hideKeyboard();
         if(StringUtil.isEmptyOrBlank(this.chatMain.inputEdit.getText().toString())) {
            this.chatMain.modeImage.setVisibility(View.VISIBLE);
         }

         this.chatMain.leftBar.setVisibility(View.VISIBLE);
         if(this.chatMain.bottomPanel.getChildCount() > 0) {
            this.chatMain.bottomPanel.removeAllViewsInLayout();
         }

         this.chatMain.bottomPanel.setVisibility(View.VISIBLE);
         // This is the only case that sets isSending to true, and it does so after refilling the
         // cleared panel through showAddPanel.
         this.chatMain.showAddPanel();
         this.chatMain.isSending = true;
         this.chatMain.inPanel = false;
         this.chatMain.isProtectPending = false;
         this.chatMain.touchLayout.setVisibility(View.VISIBLE);
         break;
      case 43:
         this.chatMain.hideKeyboard();
         this.chatMain.leftBar.setVisibility(View.GONE);
         if(this.chatMain.bottomPanel.getChildCount() > 0) {
            this.chatMain.bottomPanel.removeAllViewsInLayout();
         }

         this.chatMain.inPanel = false;
         this.chatMain.isSending = false;
         this.chatMain.isProtectPending = false;
         this.chatMain.uiHandler.sendEmptyMessageDelayed(604, this.chatMain.delayMedium);
         break;
      case 44:
         this.chatMain.isSending = false;
         this.chatMain.isProtectPending = false;
         break;
      case 602:
         // The message is added only when there is a current record with a non-empty jid. It is
         // addressed to that jid, with type 0 and subtype "3".
         if(this.chatMain.currentRecord != null && this.chatMain.currentRecord.getJid().length() > 0) {
            net.dalrira.Message waiterMessage = new net.dalrira.Message();
            waiterMessage.setTo(this.chatMain.currentRecord.getJid());
            waiterMessage.setFrom("waiter.mk");
            waiterMessage.setType(0);
            waiterMessage.setSubType("3");
            waiterMessage.setBody(this.chatMain.getString(R.string.waiter_message_3));
            this.chatMain.addMessageToList(waiterMessage);
         }
         break;
      case 603:
         // This case matches 602 except for subtype "2" and the waiter_message_2 text.
         if(this.chatMain.currentRecord != null && this.chatMain.currentRecord.getJid().length() > 0) {
            net.dalrira.Message waiterMessage = new net.dalrira.Message();
            waiterMessage.setTo(this.chatMain.currentRecord.getJid());
            waiterMessage.setFrom("waiter.mk");
            waiterMessage.setType(0);
            waiterMessage.setSubType("2");
            waiterMessage.setBody(this.chatMain.getString(R.string.waiter_message_2));
            this.chatMain.addMessageToList(waiterMessage);
         }
         break;
      case 702:
         // msg.obj must be the game type String. Case 702 has no break, but it runs into the empty
         // default, so nothing more happens.
         String gameType = (String)msg.obj;
         this.chatMain.sendRandomEmoji(gameType);
      default:
      }
   }
}
