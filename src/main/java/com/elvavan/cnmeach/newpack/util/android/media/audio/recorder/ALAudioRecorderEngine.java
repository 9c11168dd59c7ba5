/*
 * Recorder contract: start, stop and release recording, and query its state, output path and
 * maximum duration in milliseconds.
 */
package com.elvavan.cnmeach.newpack.util.android.media.audio.recorder;

public interface ALAudioRecorderEngine {

	public void start();

	public void stop();

	public void release();

	public boolean isRecording();

	public String getFilePath();

	public void setMaxDuration(int max_duration_ms);

	public int getMaxDuration();
}
