/*
 * Works like NewFriendInfo$23: a view click calls ActivityForwardUtils.forward with the activity,
 * then dismisses the captured AlertDialogUtil; the clicked view is not used.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

import com.elvavan.cnmeach.newpack.util.ActivityForwardUtils;
import com.elvavan.cnmeach.util.AlertDialogUtil;

class NewFriendInfo$27 implements View.OnClickListener {
   final AlertDialogUtil val$dialogUtil;
   final NewFriendInfo this$0;

   NewFriendInfo$27(NewFriendInfo activity, AlertDialogUtil dialogUtil) {
      this.this$0 = activity;
      this.val$dialogUtil = dialogUtil;
   }

   @Override
   public void onClick(View view) {
      ActivityForwardUtils.forward(this.this$0);
      this.val$dialogUtil.dismiss();
   }
}
