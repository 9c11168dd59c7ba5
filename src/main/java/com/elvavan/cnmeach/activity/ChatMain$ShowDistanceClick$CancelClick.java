/*
 * Button listener that closes the AlertDialogUtil dialog it was given. It keeps the
 * ShowDistanceClick reference but never reads it here.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Cancel button of the zero-distance dialog. It only dismisses the dialog.
 */
class ChatMain$ShowDistanceClick$CancelClick
  implements View.OnClickListener
{
  final ChatMain$ShowDistanceClick distanceClick;
  final AlertDialogUtil dialogUtil;

  ChatMain$ShowDistanceClick$CancelClick(ChatMain$ShowDistanceClick distanceClick, AlertDialogUtil dialogUtil)
  {
    this.distanceClick = distanceClick;
    this.dialogUtil = dialogUtil;
  }

  @Override
  public void onClick(View view)
  {
    // Nothing else changes, so the screen stays exactly as it was before the dialog.
    this.dialogUtil.dismissDialog();
  }
}
