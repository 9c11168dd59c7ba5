/*
 * Handler that ends a NewFriendInfo request: every message clears requesting and dismisses
 * loading, then what 1 calls onRequestSucceeded and what 2 shows the operation-failed toast; any
 * other value does nothing more.
 */
package com.elvavan.cnmeach.activity;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;

class NewFriendInfo$38 extends Handler {
   final NewFriendInfo this$0;

   NewFriendInfo$38(NewFriendInfo activity) {
      this.this$0 = activity;
   }

   @Override
   public void handleMessage(Message message) {
      this.this$0.requesting = false;
      this.this$0.dismissLoading();
      switch(message.what) {
      case 1:
         this.this$0.onRequestSucceeded();
         break;
      case 2:
         MyToastUtil.getInstance().showToast(this.this$0.getString(R.string.operation_failed));
      }

   }
}
