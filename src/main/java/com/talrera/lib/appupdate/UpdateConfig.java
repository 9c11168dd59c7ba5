package com.talrera.lib.appupdate;

import android.content.Context;

/**
 * Settings of the app update helpers; holds the application context they use.
 */
public class UpdateConfig {

    private static UpdateConfig config = new UpdateConfig();

    private Context context;

    public static UpdateConfig getConfig() {
        return config;
    }

    public UpdateConfig setContext(Context context) {
        // Only the application context is kept, so an Activity passed in is not held; a null
        // argument throws here.
        this.context = context.getApplicationContext();
        return this;
    }

    public Context getContext() {
        // Null until setContext has been called.
        return context;
    }
}
