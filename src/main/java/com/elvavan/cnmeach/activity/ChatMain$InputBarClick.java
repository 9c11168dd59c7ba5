/*
 * Single click listener shared by the bottom input bar buttons, dispatching on the view id. Most
 * branches reach ChatMain by posting numbered messages to its uiHandler. Two boolean fields of the
 * activity, inPanel and isSending, are flipped on each press to remember whether the smiley or
 * function panel is open. The send branch masks words from App.forbiddentList before handing the
 * text to the handler, and the picture branches go through MediaHelper with request codes the
 * activity must recognise.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.EventHandler;
import com.elvavan.cnmeach.util.MediaHelper;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.UmengUtils;

import java.util.Iterator;
import com.elvavan.xiaolianai.R;

/**
 * Click handler for the bottom input bar buttons.
 */
class ChatMain$InputBarClick implements OnClickListener {
   /**
    * The owning activity. The nested smiley panel listeners reach it through this field.
    */
   final ChatMain chatMain;

   ChatMain$InputBarClick(ChatMain main) {
      this.chatMain = main;
   }

   @Override
   public void onClick(View v) {
      // One Message is obtained up front and reused by the branches that post a single message.
      // Branches needing a second post obtain another, since a sent Message cannot be sent again.
      Message message = this.chatMain.uiHandler.obtainMessage();
      // Ids not listed here fall to default and do nothing, and the message obtained above is then
      // never sent.
      switch(v.getId()) {
      case R.id.write_button:
         UmengUtils.markEvent(this.chatMain, "SPEAK", (String[])null, (String[])null);
         // arg1 carries 402 along with what 43, while the smiley close branch sends 43 without
         // setting arg1, so the handler can tell the two posts apart.
         message.what = 43;
         message.arg1 = 402;
         this.chatMain.uiHandler.sendMessage(message);
         // Switches the input mode to 101. The other button here uses 100.
         this.chatMain.setChatBarState(101);
         return;
      case R.id.speak_toggle_button:
         this.chatMain.setChatBarState(100);
      // The case above falls into this break on purpose, with nothing more to do.
      default:
         break;
      case R.id.smile_button:
         UmengUtils.markEvent(this.chatMain, "OPEN_SMILY_PANEL", (String[])null, (String[])null);
         // The message list shrinks or grows with the panel, so it is scrolled back to the bottom.
         this.chatMain.msgUtil.scrollToBottomLater();
         // inPanel tracks whether the smiley panel is open, and is flipped after either branch.
         if(!this.chatMain.inPanel) {
            message.what = 40;
            message.arg1 = 401;
            this.chatMain.uiHandler.sendMessage(message);
            // isSending is cleared when the smiley panel opens, so the next keyboard_button press
            // takes the show branch.
            this.chatMain.isSending = false;
            // The panel view is rebuilt on every open, so old listeners and child views are
            // dropped.
            this.chatMain.bottomPanel.removeAllViews();
            // Inflated with a null parent, so the view is attached only by the addView below.
            View panelView = App.layoutinflater.inflate(R.layout.chat_main_input_panel, null);
            Button smileButton = (Button)panelView.findViewById(R.id.smile_button_3);
            Button takeButton = (Button)panelView.findViewById(R.id.take_button);
            ImageView smileIcon = (ImageView)panelView.findViewById(R.id.smile_icon);
            ImageView takeIcon = (ImageView)panelView.findViewById(R.id.take_icon);
            // Only the smiley tab's button and icon are styled here. The take tab keeps its layout
            // defaults until a tab listener runs.
            smileButton.setBackgroundResource(R.drawable.chat_take_button_bg);
            smileIcon.setImageResource(R.drawable.chat_smile_icon_off);
            LinearLayout smilePanel = (LinearLayout)panelView.findViewById(R.id.smile_panel);
            Button backspaceButton = (Button)panelView.findViewById(R.id.backspace_button);
            // All three listeners share the views looked up above, so both tabs restyle the same
            // four views and fill the same smilePanel.
            smileButton.setOnClickListener(new ChatMain$InputBarClick$SmileTabClick(this, smileButton, takeButton, smileIcon, takeIcon, smilePanel));
            takeButton.setOnClickListener(new ChatMain$InputBarClick$FaceTabClick(this, smileButton, takeButton, smileIcon, takeIcon, smilePanel));
            backspaceButton.setOnClickListener(new ChatMain$InputBarClick$DeleteKeyClick(this));
            this.chatMain.showSmilePanel(smilePanel);
            this.chatMain.bottomPanel.addView(panelView);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height set by the
            // panel content.
            this.chatMain.bottomPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
         } else {
            message.what = 43;
            this.chatMain.uiHandler.sendMessage(message);
            // Close uses removeAllViewsInLayout, while open uses removeAllViews. Either way the
            // panel view inflated on the previous open is dropped.
            if(this.chatMain.bottomPanel.getChildCount() > 0) {
               this.chatMain.bottomPanel.removeAllViewsInLayout();
            }

            this.chatMain.bottomPanel.setVisibility(View.GONE);
         }

         this.chatMain.inPanel = !this.chatMain.inPanel;
         return;
      case R.id.mode_image:
         UmengUtils.markEvent(this.chatMain, "ENTER_COMMON_SENTENCE", (String[])null, (String[])null);
         Intent intent = new Intent(this.chatMain, AlwaysUseWord.class);
         // The result comes back to the activity's onActivityResult with request code 736.
         this.chatMain.startActivityForResult(intent, 736);
         return;
      case R.id.keyboard_button:
         UmengUtils.markEvent(this.chatMain, "OPEN_FUNCTION_PANEL", (String[])null, (String[])null);
         this.chatMain.msgUtil.scrollToBottomLater();
         // isSending here tracks whether the function panel is open. Open means hide it, closed
         // means post 42 and 502 to show it.
         if(this.chatMain.isSending) {
            // leftBar is hidden directly here, in addition to the 43 post.
            this.chatMain.leftBar.setVisibility(View.GONE);
            Message hideMessage = this.chatMain.uiHandler.obtainMessage();
            hideMessage.what = 43;
            this.chatMain.uiHandler.sendMessage(hideMessage);
         } else {
            message.what = 42;
            this.chatMain.uiHandler.sendMessage(message);
            // A second Message is needed because message was already sent for 42.
            Message panelMessage = this.chatMain.uiHandler.obtainMessage();
            panelMessage.what = 502;
            this.chatMain.uiHandler.sendMessage(panelMessage);
         }

         this.chatMain.isSending = !this.chatMain.isSending;
         return;
      case R.id.send_button:
         // When offline, nothing happens, and the input is not cleared.
         if(App.isConnected()) {
            // text is reassigned below as words are masked, so the sent text can differ from what
            // inputEdit held.
            String text = this.chatMain.inputEdit.getText().toString();
            if(StringUtil.isEmptyOrBlank(text)) {
               MyToastUtil.getInstance().showToastOnCenter(this.chatMain.getString(R.string.chat_input_empty));
            } else {
               // A blocked partner stops the send and keeps the typed text.
               if(this.chatMain.currentRecord != null && this.chatMain.currentRecord.blackme) {
                  MyToastUtil.getInstance().showToastOnCenter(this.chatMain.getString(R.string.chat_partner_blocked));
                  // Returning here skips the clearing of the input and the 44 post at the end of
                  // the branch.
                  return;
               }

               boolean filtered = false;

               // mask every filtered word with asterisks
               try {
                  // Each listed word is replaced by asterisks of the same length. For example, a
                  // three-letter word becomes "***", so the message keeps its length. Empty words
                  // are skipped.
                  Iterator iterator = App.forbiddentList.iterator();

                  // Each word is tested against the text as already masked, so a word that
                  // appeared only inside an earlier masked word no longer matches.
                  while(iterator.hasNext()) {
                     String word = (String)iterator.next();
                     if(!TextUtils.isEmpty(word) && text.contains(word)) {
                        filtered = true;
                        int length = word.length();
                        StringBuffer mask = new StringBuffer();

                        for(int i = 0; i < length; ++i) {
                           mask.append("*");
                        }

                        // String.replace swaps every occurrence, not just the first. For example,
                        // with the word "ab" the text "ab-ab" becomes "**-**".
                        text = text.replace(word, mask.toString());
                        filtered = true;
                     }
                  }
               } catch (Exception e) {
                  // A failure while filtering keeps whatever masking was already done, and the
                  // text is still sent.
                  e.printStackTrace();
               }

               if(filtered) {
                  MyToastUtil.getInstance().showToastOnCenter(this.chatMain.getString(R.string.chat_text_filtered));
               }

               // The text goes to the UI handler as message 1 instead of being sent directly from
               // the click.
               Message sendMessage = this.chatMain.uiHandler.obtainMessage();
               sendMessage.what = 1;
               sendMessage.obj = text;
               this.chatMain.uiHandler.sendMessage(sendMessage);
               // Called with false after a send. A tap on the input field calls it with true.
               this.chatMain.notifyState(false);
            }

            // The input is cleared even when the text was blank.
            this.chatMain.inputEdit.setText("");
            // Posting 44 reuses the message obtained at the top, which no other path of this
            // branch has sent.
            message.what = 44;
            this.chatMain.uiHandler.sendMessage(message);
            return;
         }

         return;
      case R.id.chat_pick_photo:
         // Same event name as the camera branch below, with a different attribute value.
         UmengUtils.markEvent(this.chatMain, "SEND_PCITURE_MSG", new String[]{"类别"}, new String[]{"本地图库"});
         // Request codes 3 for the gallery and 2 for the camera must match what the activity
         // result code expects.
         if(MediaHelper.sdcardExist()) {
            MediaHelper.selectPicture(this.chatMain, 3);
         } else {
            EventHandler.showToast(App.ctx.getString(R.string.no_storage));
         }
         // Uses break rather than return, which has the same effect here since nothing follows the
         // switch.
         break;
      case R.id.chat_take_photo:
         UmengUtils.markEvent(this.chatMain, "SEND_PCITURE_MSG", new String[]{"类别"}, new String[]{"拍照"});
         if(MediaHelper.sdcardExist()) {
            MediaHelper.takePhoto(this.chatMain, 2);
         } else {
            EventHandler.showToast(App.ctx.getString(R.string.no_storage));
         }
      }

   }
}
