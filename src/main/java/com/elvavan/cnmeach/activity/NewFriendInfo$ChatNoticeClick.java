/*
 * AlOnClickListener that opens a fixed chat notice page in the event web view, with NewFriendInfo
 * as the context and null as the last argument. The address is a literal, so changing the page
 * means editing this class.
 */
package com.elvavan.cnmeach.activity;

import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.util.WebViewManager;

/**
 * Click handler that opens a fixed web page through the shared web view manager.
 */
class NewFriendInfo$ChatNoticeClick implements AlOnClickListener {
   final NewFriendInfo this$0;

   NewFriendInfo$ChatNoticeClick(NewFriendInfo activity) {
      this.this$0 = activity;
   }

   @Override
   public void onClick() {
      WebViewManager.getInstance().gotoEventWeb(this.this$0, "http://m.site.example/client/play/children/huihuaxuzhi", null);
   }
}
