/*
 * Recording engine that is started, stopped and released; its maximum duration is in milliseconds.
 */
package com.talrera.lib.media.recorder;

public interface IAudioRecorderEngine {

	void start();

	void stop();

	void release();

	String getFilePath();

	boolean isRecording();

	void setMaxDuration(int max_duration_ms);

	int getMaxDuration();
}
