/*
 * Counterpart of FaceTabClick for the other tab, holding the same five views from the smiley panel
 * built in InputBarClick. A click resets the button backgrounds and icons to this tab's look, then
 * asks ChatMain to fill the shared panel.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.elvavan.xiaolianai.R;

/**
 * Tab listener that marks the first tab selected in the smiley panel and refills the panel.
 */
class ChatMain$InputBarClick$SmileTabClick implements OnClickListener {
   final ChatMain$InputBarClick outer;
   final Button smileButton;
   final Button takeButton;
   final ImageView smileIcon;
   final ImageView takeIcon;
   final LinearLayout smilePanel;

   ChatMain$InputBarClick$SmileTabClick(ChatMain$InputBarClick outer, Button smileButton, Button takeButton, ImageView smileIcon, ImageView takeIcon, LinearLayout smilePanel) {
      this.outer = outer;
      this.smileButton = smileButton;
      this.takeButton = takeButton;
      this.smileIcon = smileIcon;
      this.takeIcon = takeIcon;
      this.smilePanel = smilePanel;
   }

   @Override
   public void onClick(View v) {
      // smileButton and smileIcon get the same resources that InputBarClick gives them when the
      // panel opens, so clicking this tab restores that opening look.
      this.smileButton.setBackgroundResource(R.drawable.chat_take_button_bg);
      this.takeButton.setBackgroundResource(R.drawable.chat_smile_button_bg);
      this.smileIcon.setImageResource(R.drawable.chat_smile_icon_off);
      this.takeIcon.setImageResource(R.drawable.chat_take_icon_off);
      // Fills the shared panel through the outer activity. The same call is used when the panel
      // first opens, so this tab is the default.
      this.outer.chatMain.showSmilePanel(this.smilePanel);
   }
}
