/*
 * Handler for the home page that acts on two message codes. Code 2 resumes location-settings or
 * pending-action handling and may pass the message's string to the activity. Code 3 runs App's
 * scheduled task.
 */
package com.elvavan.cnmeach.activity;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

class MyHomePageActivity$13 extends Handler {
    final MyHomePageActivity activity;

    MyHomePageActivity$13(MyHomePageActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case 2:
                if (App.locationSettingsOpened)
                    this.activity.handleLocationSettingsOpened();
                // Skipped while location settings are open, so only one of the two follow-ups runs
                // for a given message.
                if ((App.hasPendingAction) && (!App.locationSettingsOpened)) {
                    this.activity.handlePendingAction();
                }
                // Nothing more happens unless prompts are allowed and enabled and there is neither
                // a pending action nor opened location settings.
                if ((!App.promptAllowed) || (!App.settings.isPromptEnabled()) || (App.hasPendingAction)
                        || (App.locationSettingsOpened))
                    return;
                // A null obj becomes an empty string rather than null.
                String s = "";
                if (paramMessage.obj != null) {
                    s = (String) paramMessage.obj;
                }
                if (this.activity.initialMode) {
                    return;
                }
                MyHomePageActivity.access$3400(this.activity, s);
                return;
            // Case 3 falls out of the switch to the scheduled task, while code 2 returns on every
            // path and unknown codes return at once.
            case 3:
        }
        App.runScheduledTask();
    }
}
