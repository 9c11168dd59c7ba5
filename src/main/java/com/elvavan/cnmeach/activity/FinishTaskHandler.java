/*
 * Any incoming message reports a finished share mission in three steps: a receive-awards
 * broadcast, an HTTP finish-task request, and a task broadcast. All three are keyed by the
 * activity's shareMissionId.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

import net.dalrira.Events;
import net.calnovan.HttpDataAsynHelper;

class FinishTaskHandler extends Handler {

   final BaseActivity activity;

   FinishTaskHandler(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      Intent intent = new Intent(Events.ACTION_REQUEST_SYSTEM_RECEIVE_AWARDS);
      intent.putExtra("type", "finishtask");
      intent.putExtra("id", activity.shareMissionId);
      activity.sendBroadcast(intent);

      // The numeric shareChannel is turned into a channel name for the request, and the reply goes
      // to activity.httpCallback.
      String channelName = activity.getChannelName(activity.shareChannel);
      HttpDataAsynHelper.newFinishTaskRequest(App.myAccount.getUsername(), App.myAccount.getToken(), activity.shareMissionId, channelName,
            activity.httpCallback);
      activity.sendTaskBroadcast(activity.shareMissionId);
   }
}
