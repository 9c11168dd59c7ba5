/*
 * Receives recorder events: stop, amplitude samples, per-second progress, errors by code, and
 * reaching the maximum duration.
 */
package com.elvavan.cnmeach.newpack.util.android.media.audio.recorder;

public abstract interface ALAudioRecordCallback {

	public void onRecordStop();

	public void onRecording();

	public void onAudioAmplitudeChanged(int value);

	public void onAudioError(ALAudioRecorder.ALAudioRecordErroCode errorCode);

	public void onAudioProgressChanged(int second);

	public void onAudioMaxDurationReached();
}
