/*
 * Confirm listener for an AlertDialogCreator dialog: it dismisses the captured dialog and then
 * calls doConfirmedAction on NewFriendInfo, in the same order NewFriendInfo$21 uses for
 * AlertDialogUtil.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;

class NewFriendInfo$22 implements AlOnClickListener {
   final AlertDialogCreator val$dialogCreator;
   final NewFriendInfo this$0;

   NewFriendInfo$22(NewFriendInfo activity, AlertDialogCreator dialogCreator) {
      this.this$0 = activity;
      this.val$dialogCreator = dialogCreator;
   }

   @Override
   public void onClick() {
      this.val$dialogCreator.dismiss();
      this.this$0.doConfirmedAction();
   }
}
