/*
 * Handles a click on the chat screen's distance display. When the distance is 0 it builds and
 * shows a two-button notice dialog with an icon; otherwise, if the distance is flagged unknown, it
 * calls the chat screen's confirm dialog, and in any other case the click does nothing.
 */
package com.elvavan.cnmeach.activity;

import android.graphics.BitmapFactory;
import android.view.View;

import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.xiaolianai.R;

class ChatMain$ShowDistanceClick
  implements View.OnClickListener
{
  final ChatMain chatMain;

  ChatMain$ShowDistanceClick(ChatMain chatMain)
  {
    this.chatMain = chatMain;
  }

  @Override
  public void onClick(View view)
  {
    if (this.chatMain.distance == 0)
    {
      AlertDialogUtil dialogUtil = new AlertDialogUtil(this.chatMain, false, false, this.chatMain.getString(R.string.notice_title), this.chatMain.getString(R.string.distance_hidden_message), null);
      dialogUtil.setLeftButtonName(this.chatMain.getString(R.string.distance_show_confirm));
      dialogUtil.setRightButtonName(this.chatMain.getString(R.string.dialog_cancel));
      dialogUtil.setIcon(BitmapFactory.decodeResource(this.chatMain.getResources(), R.drawable.distance_dialog_icon));
      // Each button listener receives this handler and the dialog it belongs to.
      dialogUtil.setRightKeyListener(new ChatMain$ShowDistanceClick$CancelClick(this, dialogUtil));
      dialogUtil.setLeftKeyListener(new ChatMain$ShowDistanceClick$ProtectClick(this, dialogUtil));
      dialogUtil.showDialog();
    }
    else if (this.chatMain.isDistanceUnknown)
    {
      this.chatMain.showConfirmDialog();
    }
  }
}
