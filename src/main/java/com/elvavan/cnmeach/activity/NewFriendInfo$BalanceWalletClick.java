/*
 * Wallet button for a NewFriendInfo balance dialog: the dialog is dismissed before MyWallet is
 * started through the activity's startActivityWithTransition.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Closes the dialog and opens the wallet screen.
 */
class NewFriendInfo$BalanceWalletClick implements View.OnClickListener {
   final AlertDialogUtil val$dialogUtil;
   final NewFriendInfo this$0;

   NewFriendInfo$BalanceWalletClick(NewFriendInfo activity, AlertDialogUtil dialogUtil) {
      this.this$0 = activity;
      this.val$dialogUtil = dialogUtil;
   }

   @Override
   public void onClick(View view) {
      this.val$dialogUtil.dismissDialog();
      Intent intent = new Intent(this.this$0, MyWallet.class);
      // An open wallet screen is reused and screens above it are closed.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // This is the same transition helper that the home page and personal info confirm handlers
      // use.
      this.this$0.startActivityWithTransition(intent);
   }
}
