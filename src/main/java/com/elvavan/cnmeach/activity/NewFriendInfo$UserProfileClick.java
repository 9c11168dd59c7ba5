/*
 * View click listener that passes the User tagged on the clicked view straight to
 * NewFriendInfo.openUserProfile. An untagged view passes null, since no null check happens here.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;

import net.dalrira.User;

/**
 * The clicked view must carry a User as its tag, or the cast fails.
 */
class NewFriendInfo$UserProfileClick implements View.OnClickListener {
   final NewFriendInfo this$0;

   NewFriendInfo$UserProfileClick(NewFriendInfo activity) {
      this.this$0 = activity;
   }

   @Override
   public void onClick(View view) {
      User tag = (User) view.getTag();
      this.this$0.openUserProfile(tag);
   }
}
