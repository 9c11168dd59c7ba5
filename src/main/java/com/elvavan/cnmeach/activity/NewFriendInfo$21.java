/*
 * Dialog button listener that dismisses the captured AlertDialogUtil before calling
 * doConfirmedAction on NewFriendInfo, so the action runs with the dialog already closed; the which
 * argument is ignored.
 */
package com.elvavan.cnmeach.activity;

import android.content.DialogInterface;

import com.elvavan.cnmeach.util.AlertDialogUtil;

class NewFriendInfo$21 implements DialogInterface.OnClickListener {
   final AlertDialogUtil val$dialogUtil;
   final NewFriendInfo this$0;

   NewFriendInfo$21(NewFriendInfo activity, AlertDialogUtil dialogUtil) {
      this.this$0 = activity;
      this.val$dialogUtil = dialogUtil;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.val$dialogUtil.dismiss();
      this.this$0.doConfirmedAction();
   }
}
