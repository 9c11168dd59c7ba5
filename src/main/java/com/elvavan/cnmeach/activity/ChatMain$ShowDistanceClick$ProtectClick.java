/*
 * Button listener that reaches ChatMain only through the chatMain field of the enclosing
 * ShowDistanceClick. For that reason it is built with that outer object rather than the activity.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Confirm button of the zero-distance dialog. It closes the dialog first, then opens the protect
 * page.
 */
class ChatMain$ShowDistanceClick$ProtectClick
  implements View.OnClickListener
{
  final ChatMain$ShowDistanceClick distanceClick;
  final AlertDialogUtil dialogUtil;

  ChatMain$ShowDistanceClick$ProtectClick(ChatMain$ShowDistanceClick distanceClick, AlertDialogUtil dialogUtil)
  {
    this.distanceClick = distanceClick;
    this.dialogUtil = dialogUtil;
  }

  @Override
  public void onClick(View view)
  {
    // The dialog is dismissed before the protect page opens, so it is not left showing behind it.
    this.dialogUtil.dismissDialog();
    this.distanceClick.chatMain.openProtectPage();
  }
}
