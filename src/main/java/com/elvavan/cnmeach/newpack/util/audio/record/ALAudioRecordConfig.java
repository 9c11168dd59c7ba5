/*
 * Holds the settings that ALAudioRecordManager.createAudioRecordTask copies onto a new
 * ALAudioRecordTask: the texts for the popup's two buttons and its info line, the save and window
 * callback, and the auto-processing switch. That method skips empty or null strings, so the popup
 * keeps its existing text for those.
 */
package com.elvavan.cnmeach.newpack.util.audio.record;

import com.elvavan.cnmeach.newpack.util.audio.record.ALAudioRecordTask.ALAudioRecordTaskCallback;

public class ALAudioRecordConfig {
    private String                          postiveButtonName;
    private String                          negativeButtonName;
    private String                          info;
    private ALAudioRecordTaskCallback       callback;

    /**
     * Defaults to false here, while the task defaults to true, so a task built from a config
     * neither stores nor broadcasts the clip unless this is set.
     */
    private boolean                         isAutoProccess      = false;

    public String getPostiveButtonName() {
        return postiveButtonName;
    }

    public void setPostiveButtonName(String postiveButtonName) {
        this.postiveButtonName = postiveButtonName;
    }

    public String getNegativeButtonName() {
        return negativeButtonName;
    }

    public void setNegativeButtonName(String negativeButtonName) {
        this.negativeButtonName = negativeButtonName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setCallback(ALAudioRecordTaskCallback callback) {
        this.callback = callback;
    }

    public ALAudioRecordTaskCallback getCallback() {
        return this.callback;
    }

    public void setAutoProccess(boolean isAutoProccess) {
        this.isAutoProccess = isAutoProccess;
    }

    public boolean isAutoProccess() {
        return isAutoProccess;
    }
}
