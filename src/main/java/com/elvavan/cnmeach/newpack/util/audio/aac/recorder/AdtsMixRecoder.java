package com.elvavan.cnmeach.newpack.util.audio.aac.recorder;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.android.media.audio.recorder.ALAudioRecordCallback;
import com.elvavan.cnmeach.newpack.util.android.media.audio.recorder.ALAudioRecorder;

import java.io.File;

/**
 * Records the microphone into an AAC ADTS file at the given path; the recording is done by
 * ALAudioRecorder, which reports to the callback.
 */
public class AdtsMixRecoder {

    private final ALAudioRecorder recorder;

    public AdtsMixRecoder(String filePath, ALAudioRecordCallback callback) {
        File f = new File(filePath);
        // A bare file name has no parent folder, so the recorder gets an empty folder.
        String folder = f.getParent() == null ? "" : f.getParent();
        // Uses the application context, so App.ctx must be set before a recorder is built.
        recorder = new ALAudioRecorder(App.ctx, folder, f.getName(), callback);
    }

    /** Milliseconds after which the recording stops by itself. */
    public void setMaxDuration(int maxDurationMs) {
        recorder.setMaxDuration(maxDurationMs);
    }

    public void startWorking() {
        recorder.start();
    }

    public void stopWorking() {
        recorder.stop();
    }
}
