package com.elvavan.cnmeach.activity;

import android.view.View;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Cancel button of the zero-distance dialog. It only dismisses the dialog.
 */
class ChatMain$ShowDistanceClick$1
  implements View.OnClickListener
{
  final ChatMain$ShowDistanceClick distanceClick;
  final AlertDialogUtil dialogUtil;

  ChatMain$ShowDistanceClick$1(ChatMain$ShowDistanceClick distanceClick, AlertDialogUtil dialogUtil)
  {
    this.distanceClick = distanceClick;
    this.dialogUtil = dialogUtil;
  }

  @Override
  public void onClick(View view)
  {
    this.dialogUtil.dismissDialog();
  }
}
