/*
 * UI-thread follow-up for results on the "forpointsshare" mission. It clears shareActive, shows
 * the points-success string through MyToastUtil, then reloads via onUserInfoLoaded.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.util.MyToastUtil;

class WeiboShareCallbackPointsSuccess implements Runnable {

   final WeiboShareCallback callback;

   WeiboShareCallbackPointsSuccess(WeiboShareCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      callback.activity.shareActive = false;
      MyToastUtil.a().b(callback.activity.getString(R.string.chg_getpoints_sendmoods_success));
      callback.activity.onUserInfoLoaded();
   }
}
