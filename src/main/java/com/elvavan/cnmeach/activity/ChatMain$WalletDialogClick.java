/*
 * Confirm button listener that closes its AlertDialogUtil dialog, then starts MyWallet from
 * ChatMain through ChatMain's own transition helper.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Dialog confirm listener that dismisses the dialog and then opens the wallet screen.
 */
class ChatMain$WalletDialogClick implements OnClickListener {
   final ChatMain chatMain;
   final AlertDialogUtil dialogUtil;

   ChatMain$WalletDialogClick(ChatMain main, AlertDialogUtil dialogUtil) {
      this.chatMain = main;
      this.dialogUtil = dialogUtil;
   }

   @Override
   public void onClick(View v) {
      // The dialog is dismissed before the wallet starts, so it is not still open when the user
      // comes back to ChatMain.
      this.dialogUtil.dismissDialog();
      Intent intent = new Intent(this.chatMain, MyWallet.class);
      this.chatMain.startActivityWithTransition(intent);
   }
}
