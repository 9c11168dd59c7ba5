/*
 * Receives app broadcasts for NewFriendInfo: icon and gift-picture downloads, user info and extra
 * info, follow and unfollow results, blacklist changes, special-follow results and operation
 * results. The action is matched by string equality in a single if-else chain, so each intent
 * takes at most one branch. Nothing runs once the activity's stopped flag is set. Most branches
 * change the shared user object and then call a refresh method so the screen shows the new state,
 * with toasts reporting outcomes from result codes carried as extras.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.StringUtil;

import net.dalrira.Events;
import net.dalrira.User;
import com.elvavan.xiaolianai.R;

class NewFriendInfo$16 extends BroadcastReceiver {
   final NewFriendInfo this$0;

   NewFriendInfo$16(NewFriendInfo activity) {
      this.this$0 = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // A null intent is dropped; the action itself is not checked, so intents reaching here must
      // carry one.
      if(!this.this$0.stopped && intent != null) {
         String action = intent.getAction();
         if(action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
            String path = intent.getStringExtra("path");
            intent.getStringExtra("viewid");
            // Only a non-empty path leads to the call, and any exception it throws is printed
            // instead of leaving the receiver.
            if(!StringUtil.isEmpty(path)) {
               try {
                  NewFriendInfo.access$5500(this.this$0, false);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         } else if(action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)) {
            // Gift pictures are handled only in the foreground; the stored localFilePath is then
            // passed to access$4800.
            if(!this.this$0.inBackground) {
               this.this$0.localFilePath = intent.getStringExtra("fileLocalPath");
               NewFriendInfo.access$4800(this.this$0, this.this$0.localFilePath);
            }
         } else if(action.equals(Events.NOTIFY_UI_GET_USER_INFOMATION)) {
            this.this$0.userInfoLoaded = true;
            User user = (User) intent.getSerializableExtra("user");
            // The incoming user replaces the shown one before any refresh, so each refresh below
            // reads the new data.
            this.this$0.updateUser(user);
            this.this$0.refreshViews();
            // A pending delayed action runs once: the flag is cleared first, and the Runnable is
            // posted 100 ms later on the current thread's looper, so it runs after the rest of
            // this branch.
            if(this.this$0.delayedActionPending) {
               this.this$0.delayedActionPending = false;
               new Handler().postDelayed(new NewFriendInfo$16$1(this), 100L);
            }
            this.this$0.refreshHeader();
            this.this$0.refreshAlbum();
            this.this$0.refreshDetails();
            // Header and details are marked ready only after their refreshes have run, just before
            // refreshButtons.
            this.this$0.headerReady = true;
            this.this$0.detailsReady = true;
            this.this$0.refreshButtons();
            NewFriendInfo.access$4400(this.this$0, this.this$0.user, R.string.honor_count_title);
            int status = this.this$0.user.getStatusCode();
            if(status > 0) {
               switch(status) {
               default:
                  break;
               }
            }
            // For another user's profile, firstLoadHandled is set on the first info load and then
            // stays set.
            if(!this.this$0.isSelf && !this.this$0.firstLoadHandled) {
               this.this$0.firstLoadHandled = true;
            }
         } else if(action.equals(Events.NOTIFY_UI_GET_USER_EXTRA_INFOMATION)) {
            User user = (User) intent.getSerializableExtra("user");
            NewFriendInfo.access$5400(this.this$0, user);
            // The detail-loaded flag is set on the activity's user after access$5400 has received
            // the incoming one.
            this.this$0.user.setDetailLoaded(true);
         } else if(action.equals(Events.REFRESH_USER)) {
            this.this$0.reloadUserInfo();
         } else if(action.equals(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT)) {
            this.this$0.followRequesting = false;
            // A missing code extra counts as 0, which is the success value in this branch.
            int code = intent.getIntExtra("code", 0);
            User user = (User) intent.getSerializableExtra("user");
            // A null user in the result is treated as matching the shown user, and the friend
            // branch then falls back to the shown user.
            if(user == null || user.getJid().equals(this.this$0.user.getJid())) {
               if(code == 0) {
                  this.this$0.user.setFollowed(true);
                  String isFriend = intent.getStringExtra("isfriend");
                  // Only the exact string "true" takes the friend path, where the friend record is
                  // removed from App.friendStore before it is saved again.
                  if(isFriend != null && isFriend.equals("true")) {
                     MyToastUtil.getInstance().showToast(this.this$0.getString(R.string.now_friends));
                     App.friendStore.removeRecord(this.this$0.user.getJid());
                     App.friendStore.saveFriend(user != null ? user : this.this$0.user);
                  } else {
                     MyToastUtil.getInstance().showToast(this.this$0.getString(R.string.follow_failed));
                  }
                  this.this$0.user.setIsFriend(isFriend);
                  try {
                     // The fans count is kept as a string, so "12" becomes "13"; a non-numeric
                     // value is left unchanged and the exception is printed.
                     int count = Integer.parseInt(this.this$0.user.getFansCount());
                     this.this$0.user.setFansCount("" + (count + 1));
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                  this.this$0.refreshFollowState();
               } else if(code == 803) {
                  MyToastUtil.getInstance().showToast(this.this$0.getString(R.string.follow_limit_reached));
               }
            }
         } else if(action.equals(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT)) {
            // Here a missing code defaults to 100, so the unfollow counts as unconfirmed.
            int code = intent.getIntExtra("code", 100);
            String jid = intent.getStringExtra("jid");
            // Results for another jid are ignored and leave followRequesting set, unlike the
            // follow result, which clears it for any jid.
            if(this.this$0.user.getJid().equals(jid)) {
               this.this$0.followRequesting = false;
               if(code == 0) {
                  this.this$0.user.setFollowed(false);
                  this.this$0.user.setIsFriend("false");
                  try {
                     int count = Integer.parseInt(this.this$0.user.getFansCount());
                     this.this$0.user.setFansCount("" + (count - 1));
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                  this.this$0.refreshFollowState();
                  MyToastUtil.getInstance().showToast(this.this$0.getString(R.string.unfollow_done));
               }
            }
         } else if(action.equals(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT)) {
            String jid = intent.getStringExtra("jid");
            String code = intent.getStringExtra("code");
            // Any non-empty jid counts as success for the shown user and is not compared with that
            // user's jid; otherwise only the codes "500" and "501" show a toast.
            if(jid != null && jid.length() > 0) {
               this.this$0.user.setBlocked(true);
               this.this$0.refreshBlockState();
               MyToastUtil.getInstance().showToast(this.this$0.getString(R.string.blacklist_done));
            } else if(code != null) {
               if(code.equals("500")) {
                  MyToastUtil.getInstance().showToast(this.this$0.getString(R.string.request_error_500));
               } else if(code.equals("501")) {
                  MyToastUtil.getInstance().showToast(this.this$0.getString(R.string.request_error_501));
               }
            }
         } else if(action.equals(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT)) {
            // Block state is refreshed after the blocked flag is cleared, so it shows the new
            // value.
            String jid = intent.getStringExtra("jid");
            if(jid != null && jid.length() > 0) {
               MyToastUtil.getInstance().showToast(this.this$0.getString(R.string.user_notified));
               this.this$0.user.setBlocked(false);
            }
            this.this$0.refreshBlockState();
         } else if(action.equals(Events.SPECIAL_FOLLOW_RESULT)) {
            String code = intent.getStringExtra("code");
            // Only the code "0" sets the special-follow marker to "1"; any other or missing code
            // shows the second fixed notice and leaves the marker unchanged.
            if(!StringUtil.isEmpty(code) && "0".equals(code)) {
               MyToastUtil.getInstance().showNotice("\u6210\u529f\u52a0\u5165\u7279\u522b\u5173\u6ce8");
               intent.getStringExtra("version");
               intent.getStringExtra("jid");
               this.this$0.user.setSpecialFollow("1");
            } else {
               MyToastUtil.getInstance().showNotice("\u52a0\u5165\u7279\u522b\u5173\u6ce8\u5931\u8d25");
            }
         } else if(action.equals(Events.OPERATION_RESULT)) {
            // The whole intent is passed to access$4100 before the loading indicator is dismissed.
            NewFriendInfo.access$4100(this.this$0, intent);
            this.this$0.dismissLoading();
         }
      }
   }
}
