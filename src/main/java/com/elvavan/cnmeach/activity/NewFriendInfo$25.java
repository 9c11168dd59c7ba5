/*
 * AlertDialogCreator button listener that forwards from NewFriendInfo through
 * ActivityForwardUtils.forward and then dismisses the captured dialog; NewFriendInfo$23 and $27 do
 * the same for AlertDialogUtil.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.util.ActivityForwardUtils;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;

class NewFriendInfo$25 implements AlOnClickListener {
   final AlertDialogCreator val$dialogCreator;
   final NewFriendInfo this$0;

   NewFriendInfo$25(NewFriendInfo activity, AlertDialogCreator dialogCreator) {
      this.this$0 = activity;
      this.val$dialogCreator = dialogCreator;
   }

   @Override
   public void onClick() {
      ActivityForwardUtils.forward(this.this$0);
      this.val$dialogCreator.dismiss();
   }
}
