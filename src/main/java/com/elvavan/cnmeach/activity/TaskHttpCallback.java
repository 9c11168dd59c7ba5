package com.elvavan.cnmeach.activity;

import android.os.Bundle;

import net.dalrira.HttpResultWrap;
import net.calnovan.HttpDataAsynHelper;

/**
 * Only a successful result matters here: it reloads user info, and errors and bundles are ignored.
 */
class TaskHttpCallback implements HttpDataAsynHelper.Callback {

   final BaseActivity activity;

   TaskHttpCallback(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(HttpResultWrap result) {
      activity.onUserInfoLoaded();
   }

   @Override
   public void a(Exception e) {

   }

   @Override
   public void a(Bundle bundle) {

   }

}
