/*
 * Converts a share-failure message into a server notify broadcast. arg1 gives the platform type
 * and arg2 the error code, and only known pairs produce an error type.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.util.StringUtil;

import net.dalrira.Events;

class ShareResultHandler extends Handler {

   final BaseActivity activity;

   ShareResultHandler(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      int acType = msg.arg1;
      int errorCode = msg.arg2;
      // maps the share platform and its error code to the broadcast error type
      String errorType = "";
      if (acType == 1) {
         switch (errorCode) {
         case 2:
            errorType = "20042";
            break;
         default:
            break;
         }
      } else if (acType == 2) {
         switch (errorCode) {
         case 2:
            errorType = "20042";
            break;
         case 3:
            errorType = "20005";
            break;
         default:
            break;
         }
      }
      // Unmatched pairs leave errorType empty, so no broadcast is sent.
      if (!StringUtil.isEmpty(errorType)) {
         Intent intent = new Intent(Events.ACTION_NOTIFY_SERVER_SHARE_RESULT);
         intent.putExtra("type", errorType);
         activity.sendBroadcast(intent);
      }
   }
}
