/*
 * View click listener for a NewFriendInfo balance dialog. Dismissing its AlertDialogUtil is its
 * only effect; BalanceWalletClick dismisses the same kind of dialog and also opens the wallet.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Click listener that only closes the dialog it was built with.
 */
class NewFriendInfo$BalanceCancelClick implements View.OnClickListener {
   final AlertDialogUtil val$dialogUtil;
   final NewFriendInfo this$0;

   NewFriendInfo$BalanceCancelClick(NewFriendInfo activity, AlertDialogUtil dialogUtil) {
      this.this$0 = activity;
      this.val$dialogUtil = dialogUtil;
   }

   @Override
   public void onClick(View view) {
      this.val$dialogUtil.dismissDialog();
   }
}
