package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.weiboshare.IWeiboShare;

/**
 * Records share results in the activity's flags, then schedules follow-up work on the UI thread.
 * The "forpointsshare" mission gets the points runnables and other missions get the refresh
 * runnables. A non-points result with a positive shareChannel also sends an honor broadcast.
 */
class WeiboShareCallback implements IWeiboShare.Callback {

   final BaseActivity activity;

   WeiboShareCallback(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(int result) {
      // Result 2 marks a successful follow notification and 3 a successful share. Other values
      // change no flags but still run the follow-up below.
      switch (result) {
      case 2:
         activity.followNotifyPending = true;
         activity.followNotifySuccess = true;
         break;
      case 3:
         activity.shareSucceeded = true;
         activity.shareCallbackReceived = true;
         break;
      } 
      if (activity.shareMissionId != null && activity.shareMissionId.equals("forpointsshare")) {
         activity.runOnUiThread(new WeiboShareCallbackPointsSuccess(this));
      } else {
         activity.runOnUiThread(new WeiboShareCallbackRefresh(this));
         if (activity.shareChannel > 0) {
            // Channel 4 maps to "16", 3 to "17" and 2 to "18"; any other positive channel, such as
            // 1, sends "-1".
            String id ="-1";
            if (activity.shareChannel == 4){
               id = "16";
            }else if (activity.shareChannel == 3) {
               id = "17";
            }
            id = activity.shareChannel==2? "18":id;
            activity.sendHonorBroadcast(id);
            
         }
      }
   } 

   @Override
   public void b(int error) {
      // Error 1 marks both the follow and the share as failed, 2 only the follow, and 3 only the
      // share. Unlisted codes change no flags.
      switch (error) {
      case 2:
         activity.followNotifyPending = true;
         activity.followNotifySuccess = false;
         break;
      case 1:
         activity.followNotifyPending = true;
         activity.shareCallbackReceived = true;
         activity.followNotifySuccess = false;
         activity.shareSucceeded = false;
         break;
      case 3:
         activity.shareCallbackReceived = true;
         activity.shareSucceeded = false;
         break;
      }
      if (activity.shareMissionId != null && activity.shareMissionId.equals("forpointsshare")) {
         activity.runOnUiThread(new WeiboShareCallbackPointsFailure(this));
      } else {
         activity.runOnUiThread(new WeiboShareCallbackRefreshFailure(this));
      }
   }

   @Override
   public void f_() {
      activity.onShareCallbackFinished();
   }
}
