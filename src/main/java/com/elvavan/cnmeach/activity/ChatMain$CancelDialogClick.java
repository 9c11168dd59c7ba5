/*
 * Click listener that dismisses the AlertDialogUtil given at construction; it never reads the
 * stored ChatMain or the clicked view.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvavan.cnmeach.util.AlertDialogUtil;

/**
 * Dialog cancel listener that only dismisses the dialog.
 */
class ChatMain$CancelDialogClick implements OnClickListener {
   final ChatMain chatMain;
   final AlertDialogUtil dialogUtil;

   ChatMain$CancelDialogClick(ChatMain main, AlertDialogUtil dialogUtil) {
      this.chatMain = main;
      this.dialogUtil = dialogUtil;
   }

   @Override
   public void onClick(View v) {
      this.dialogUtil.dismissDialog();
   }
}
