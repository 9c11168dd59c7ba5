/* Stand-in for com.igexin.sdk (push): no push service runs here, so a receipt for a pushed message is never sent. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance() {
        return sInstance;
    }

    /** Reports that a pushed message was handled; false, as no push service takes the report. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return false;
    }
}
