/*
 * UI-thread follow-up for errors on the "forpointsshare" mission. It clears shareActive, shows the
 * ERROR_019 string through MyToastUtil, then calls onMissionLoaded.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.util.MyToastUtil;

class WeiboShareCallbackPointsFailure implements Runnable {

   final WeiboShareCallback callback;

   WeiboShareCallbackPointsFailure(WeiboShareCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      // shareActive is cleared first, so it is already false when onMissionLoaded runs.
      callback.activity.shareActive = false;
      MyToastUtil.a().b(callback.activity.getString(R.string.ERROR_019));
      callback.activity.onMissionLoaded();
   }
}
