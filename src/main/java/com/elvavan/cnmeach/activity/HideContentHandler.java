/*
 * Every message it receives, whatever its what or args, makes the activity call
 * hideContentArea(true, true).
 */
package com.elvavan.cnmeach.activity;

import android.os.Handler;
import android.os.Message;

class HideContentHandler extends Handler {

   final BaseActivity activity;

   HideContentHandler(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      activity.hideContentArea(true,true);
   }
}
