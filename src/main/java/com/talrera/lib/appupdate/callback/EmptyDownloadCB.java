package com.talrera.lib.appupdate.callback;

import java.io.File;

/**
 * Download events of an update with empty defaults; subclasses override what they show.
 */
public class EmptyDownloadCB {

    /**
     * A class rather than an interface, so subclasses override only the events they need.
     */
    public void onUpdateStart() {
    }

    public void onUpdateProgress(long current, long total) {
    }

    public void onUpdateComplete(File apkFile) {
    }

    public void onUpdateError(int code, String errorMsg) {
    }
}
