/*
 * Confirm listener that takes NewFriendInfo to MyHomePageActivity. The AlertDialogCreator dialog
 * closes first; the background animation is then stopped and animations released before
 * startActivityWithTransition.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;

import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;

/**
 * Confirm handler that closes the dialog, then prepares the activity before forwarding to the
 * user's own home page.
 */
class NewFriendInfo$HomePageConfirmClick implements AlOnClickListener {
   final AlertDialogCreator val$dialogCreator;
   final NewFriendInfo this$0;

   NewFriendInfo$HomePageConfirmClick(NewFriendInfo activity, AlertDialogCreator dialogCreator) {
      this.this$0 = activity;
      this.val$dialogCreator = dialogCreator;
   }

   @Override
   public void onClick() {
      // The dialog is dismissed before navigation here, whereas PersonalInfoConfirmClick dismisses
      // only after starting its screen.
      this.val$dialogCreator.dismissDialog();
      Intent intent = new Intent(this.this$0, MyHomePageActivity.class);
      // Leave preparation runs before the forward call, keeping the order the activity expects.
      this.this$0.stopBackgroundAnimation();
      this.this$0.releaseAnimations();
      this.this$0.startActivityWithTransition(intent);
   }
}
