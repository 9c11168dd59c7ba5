/*
 * DialogInterface button listener for NewFriendInfo dialogs built with AlertDialogUtil. The click
 * closes the dialog through that wrapper and ignores both the dialog and which arguments, so any
 * button of such a dialog can share it.
 */
package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Dialog button handler that only closes the wrapped dialog.
 */
class NewFriendInfo$ConfirmDialogCancelClick implements DialogInterface.OnClickListener {
   final AlertDialogUtil val$dialogUtil;
   final NewFriendInfo this$0;

   NewFriendInfo$ConfirmDialogCancelClick(NewFriendInfo activity, AlertDialogUtil dialogUtil) {
      this.this$0 = activity;
      this.val$dialogUtil = dialogUtil;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.val$dialogUtil.dismissDialog();
   }
}
