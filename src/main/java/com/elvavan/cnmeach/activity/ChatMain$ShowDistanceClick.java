package com.elvavan.cnmeach.activity;

import android.graphics.BitmapFactory;
import android.view.View;

import com.elvavan.cnmeach.util.AlertDialogUtil;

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
    // A distance of zero shows a two-button dialog, and an unknown distance shows the confirm
    // dialog instead. Any other distance does nothing.
    if (this.chatMain.distance == 0)
    {
      AlertDialogUtil dialogUtil = new AlertDialogUtil(this.chatMain, false, false, this.chatMain.getString(2131166431), this.chatMain.getString(2131166035), null);
      dialogUtil.setLeftButtonName(this.chatMain.getString(2131166317));
      dialogUtil.setRightButtonName(this.chatMain.getString(2131165409));
      dialogUtil.setIcon(BitmapFactory.decodeResource(this.chatMain.getResources(), 2130837889));
      dialogUtil.setRightKeyListener(new ChatMain$ShowDistanceClick$1(this, dialogUtil));
      dialogUtil.setLeftKeyListener(new ChatMain$ShowDistanceClick$2(this, dialogUtil));
      dialogUtil.showDialog();
    }
    else if (this.chatMain.isDistanceUnknown)
    {
      this.chatMain.showConfirmDialog();
    }
  }
}
