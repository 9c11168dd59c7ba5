/*
 * Listener for one tab of the smiley panel built by InputBarClick. It keeps the two tab buttons,
 * their icons and the shared panel layout. On a click it swaps their backgrounds and icons, then
 * asks the activity to fill the panel through showFacePanel.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.elvavan.xiaolianai.R;

/**
 * Tab listener that marks the second tab selected and fills the panel with its content.
 */
class ChatMain$InputBarClick$FaceTabClick implements OnClickListener {
   final ChatMain$InputBarClick outer;
   final Button smileButton;
   final Button takeButton;
   final ImageView smileIcon;
   final ImageView takeIcon;
   final LinearLayout smilePanel;

   ChatMain$InputBarClick$FaceTabClick(ChatMain$InputBarClick outer, Button smileButton, Button takeButton, ImageView smileIcon, ImageView takeIcon, LinearLayout smilePanel) {
      this.outer = outer;
      this.smileButton = smileButton;
      this.takeButton = takeButton;
      this.smileIcon = smileIcon;
      this.takeIcon = takeIcon;
      this.smilePanel = smilePanel;
   }

   @Override
   public void onClick(View v) {
      this.smileButton.setBackgroundResource(R.drawable.chat_smile_button_bg);
      this.takeButton.setBackgroundResource(R.drawable.chat_take_button_bg);
      this.smileIcon.setImageResource(R.drawable.chat_smile_icon_on);
      this.takeIcon.setImageResource(R.drawable.chat_take_icon_on);
      // The panel passed here is the same LinearLayout that SmileTabClick fills through
      // showSmilePanel.
      this.outer.chatMain.showFacePanel(this.smilePanel);
   }
}
