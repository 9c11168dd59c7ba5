package com.elvavan.cnmeach.activity;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.util.MyToastUtil;

/**
 * On any message, notifies the activity's timeOutListener if one is set, then shows the ERROR_012
 * string as a centered toast.
 */
class ShowTimeoutHandler extends Handler {


   final BaseActivity activity;

   ShowTimeoutHandler(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      // A null listener only skips the callback; the toast still appears.
      if (activity.timeOutListener != null){
         activity.timeOutListener.onTimeOut();
      }
      MyToastUtil.getInstance().showToastOnCenter(activity.getString(R.string.ERROR_012));
   }
}
