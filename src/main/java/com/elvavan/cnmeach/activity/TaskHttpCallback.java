package com.elvavan.cnmeach.activity;

import android.os.Bundle;

import net.dalrira.HttpResultWrap;
import net.calnovan.HttpDataAsynHelper;

/**
 * Reacts only to a success carrying an HttpResultWrap, by calling the activity's onUserInfoLoaded.
 * Errors and Bundle successes are ignored.
 */
class TaskHttpCallback implements HttpDataAsynHelper.Callback {

   final BaseActivity activity;

   TaskHttpCallback(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(HttpResultWrap result) {
      activity.onUserInfoLoaded();
   }

   /**
    * A failed request leaves the activity's state unchanged.
    */
   @Override
   public void onError(Exception e) {

   }

   @Override
   public void onSuccess(Bundle bundle) {

   }

}
