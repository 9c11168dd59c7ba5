/*
 * Confirm listener that takes NewFriendInfo to PersonalInfoActivity. Before the transition start,
 * it runs the same stopBackgroundAnimation and releaseAnimations steps as HomePageConfirmClick.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;

import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;

/**
 * Forwards to the personal info screen, then closes the dialog.
 */
class NewFriendInfo$PersonalInfoConfirmClick implements AlOnClickListener {
   final AlertDialogCreator val$dialogCreator;
   final NewFriendInfo this$0;

   NewFriendInfo$PersonalInfoConfirmClick(NewFriendInfo activity, AlertDialogCreator dialogCreator) {
      this.this$0 = activity;
      this.val$dialogCreator = dialogCreator;
   }

   @Override
   public void onClick() {
      Intent intent = new Intent(this.this$0, PersonalInfoActivity.class);
      this.this$0.stopBackgroundAnimation();
      this.this$0.releaseAnimations();
      this.this$0.startActivityWithTransition(intent);
      // Dismissal comes last, after startActivityWithTransition has been called, which is the
      // reverse of HomePageConfirmClick's order.
      this.val$dialogCreator.dismissDialog();
   }
}
