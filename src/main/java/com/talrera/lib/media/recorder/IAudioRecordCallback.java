package com.talrera.lib.media.recorder;

import java.io.File;

/**
 * Events of an AudioRecorder; progress is in seconds.
 */
public interface IAudioRecordCallback {

	void onAudioProgressChanged(int second);

	void onAudioAmplitudeChanged(int amplitude);

	void onAudioMaxDurationReached();

	void onRecordStop(File file);

	/**
	 * The error code type is nested in AudioRecorder, which ties this interface to that class.
	 */
	void onAudioError(AudioRecorder.ALAudioRecordErroCode code);
}
