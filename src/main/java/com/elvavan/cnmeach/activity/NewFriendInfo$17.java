/*
 * Handles name-mark broadcasts for NewFriendInfo. A published mark for the shown user's jid sets
 * the mark to "to" and passes the people extra to access$5300. A removal for that jid clears the
 * mark and refreshes it, and a publish error passes its code to access$3800. Each branch does
 * nothing while inBackground is set.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.dalrira.Events;

class NewFriendInfo$17 extends BroadcastReceiver {
   final NewFriendInfo this$0;

   NewFriendInfo$17(NewFriendInfo activity) {
      this.this$0 = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if(action.equals(Events.NAME_MARK_PUBLISHED)) {
         if(!this.this$0.inBackground) {
            String jid = intent.getStringExtra("jid");
            String people = intent.getStringExtra("people");
            if(this.this$0.user.getJid().equals(jid)) {
               this.this$0.user.setNameMark("to");
               NewFriendInfo.access$5300(this.this$0, people);
            }
         }
      } else if(action.equals(Events.NAME_MARK_PUBLISH_ERROR)) {
         // A missing code defaults to 409.
         int code = intent.getIntExtra("code", 409);
         if(!this.this$0.inBackground) {
            NewFriendInfo.access$3800(this.this$0, code);
         }
      } else if(action.equals(Events.NAME_MARK_REMOVED) && !this.this$0.inBackground) {
         String jid = intent.getStringExtra("jid");
         if(this.this$0.user.getJid().equals(jid)) {
            this.this$0.user.setNameMark("");
            this.this$0.refreshNameMark();
         }
      }

   }
}
