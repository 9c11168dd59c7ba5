package com.talrera.lib.appupdate.callback;

/**
 * Result of an update check as seen by the install dialog.
 */
public interface UpdateCheckCB {

    /**
     * Called when the user cancels from the install dialog.
     */
    void onUserCancel();
}
