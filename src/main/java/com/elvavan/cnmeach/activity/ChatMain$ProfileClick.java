/*
 * Click listener for the chat header that acts only on the gift_button id and leads to the
 * NewFriendInfo profile of the partner built from dateRecord. It checks App.myActivities and the
 * static NewFriendInfo.instance to choose between returning to an existing profile screen and
 * starting a new one.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.DateRecordsToUser;
import com.elvavan.cnmeach.util.UmengUtils;

import net.dalrira.User;
import com.elvavan.xiaolianai.R;

/**
 * Click handler for the chat header that opens the partner's profile.
 */
class ChatMain$ProfileClick implements OnClickListener {
   final ChatMain chatMain;

   ChatMain$ProfileClick(ChatMain main) {
      this.chatMain = main;
   }

   @Override
   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.gift_button:
         UmengUtils.markEvent(this.chatMain, "VIEW_HOME_PAGE", new String[]{"界面"}, new String[]{"聊天界面"});
         // The entry before this one in App.myActivities is the previous screen. With one or zero
         // entries there is nothing to return to.
         int size = App.myActivities.size();
         boolean isFriendInfoActivity = false;
         if(size > 1) {
            BaseActivity activity = (BaseActivity)App.myActivities.get(size - 2);
            // Screens are matched by their activityName string, so this check depends on that
            // exact value.
            if(activity != null && activity.activityName.equals("NewFriendInfo")) {
               isFriendInfoActivity = true;
            }
         }

         // opened from the profile page: go back to it instead of opening a new one
         if(isFriendInfoActivity) {
            User user = DateRecordsToUser.toUser(this.chatMain.dateRecord);
            // Reuse the live profile instance, switching it to this user if it shows someone else,
            // and finish this chat so the user returns to it.
            if(NewFriendInfo.instance != null) {
               // User.equals decides whether the profile already shows this partner. A null user
               // there always leads to switchToUser.
               if(NewFriendInfo.instance.user == null || !NewFriendInfo.instance.user.equals(user)) {
                  NewFriendInfo.instance.switchToUser(user);
               }

               this.chatMain.finish();
               return;
            }
         }

         // Reached when the chat was not opened from a profile or no profile instance exists. It
         // opens a fresh profile screen.
         Intent intent = new Intent(this.chatMain, NewFriendInfo.class);
         intent.putExtra("user", DateRecordsToUser.toUser(this.chatMain.dateRecord));
         this.chatMain.startActivityWithTransition(intent);
      // The gift_button case falls into default, which does nothing, so no other code runs after
      // the new screen starts.
      default:
      }
   }
}
