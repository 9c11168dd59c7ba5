/*
 * Handler for share results in which arg1 selects the result kind and arg2 the platform, and the
 * pair chooses a type code. That code is broadcast with the server share-result action. When arg1
 * is 2, the handler also sends a request built from the current account's name and token and the
 * chosen platform name.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.StringUtil;

import net.dalrira.Events;
import net.calnovan.HttpDataAsynHelper;

class MyHomePageActivity$19 extends Handler {
    final MyHomePageActivity activity;

    MyHomePageActivity$19(MyHomePageActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message paramMessage) {
        int i = paramMessage.arg1;
        int j = paramMessage.arg2;
        String type = "";
        String platform;
        String code;
        // When arg1 is 1, only arg2 4 yields a type, so any other arg2 leaves it empty and nothing
        // is broadcast.
        if (i == 1) {
            switch (j) {
                default:
                    break;
                case 4:
                    type = "20042";
                    break;
            }
        } else {
            // When arg1 is 2, the request is sent for every arg2, and an unknown arg2 sends it
            // with an empty platform string.
            if (i == 2) {
                switch (j) {
                    default:
                        code = "";
                        platform = "";
                        break;
                    case 4:
                        code = "20042";
                        platform = "WEIBO";
                        break;
                    case 5:
                        code = "20005";
                        platform = "QQ";
                        break;
                }
                type = code;
                HttpDataAsynHelper.sendRequest(App.myAccount.getUsername(), App.myAccount.getToken(), "50108",
                        platform, null);
            }
        }
        // Example: arg1 2 with arg2 5 gives type "20005" and platform "QQ", producing one request
        // and one broadcast, while arg1 3 produces neither.
        if (!StringUtil.isEmpty(type)) {
            Intent localIntent = new Intent(Events.ACTION_NOTIFY_SERVER_SHARE_RESULT);
            localIntent.putExtra("type", type);
            this.activity.sendBroadcast(localIntent);
        }
    }
}
