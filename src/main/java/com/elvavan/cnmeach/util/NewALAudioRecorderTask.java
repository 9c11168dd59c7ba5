/*
 * Records audio to a file through one of two recorders chosen by the public isForAac flag: an
 * AdtsMixRecoder writing AAC by default, or an ALAudioRecorder. The isRecording flag makes
 * repeated start and stop calls do nothing. The recorder objects outlive stop, so getOutPutPath
 * can still report the file until release drops them.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;
import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.android.media.audio.recorder.ALAudioRecordCallback;
import com.elvavan.cnmeach.newpack.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.AdtsMixRecoder;

import java.io.File;

public class NewALAudioRecorderTask {
	private String fileName;
	private String outPutPath;
	private final int INVALID_MAX_DURATION = -1;
	private int maxDuration = INVALID_MAX_DURATION;
	private ALAudioRecorder recorder;
	public boolean isForAac = true;
	private AdtsMixRecoder aacRecorder;
	private Context mContext;

	private String aacFilePath;
	private boolean isRecording = false;

	public NewALAudioRecorderTask(Context context, int maxDuration, String outPutPath, String fileName) {
		mContext = context;
		this.maxDuration = maxDuration;
		this.outPutPath = outPutPath;
		this.fileName = fileName;
	}

	public synchronized void start(ALAudioRecordCallback callback) {
		if (mContext == null || isRecording) {
			return;
		}
		if (recorder != null) {
			// A recorder left from an earlier run is released before a new one is built.
			release();
		}
		if (!isForAac) {
			recorder = new ALAudioRecorder(mContext, this.outPutPath, this.fileName, maxDuration, callback);
			recorder.start();
		} else {
			if (TextUtils.isEmpty(this.fileName)) {
				// Without a name one is generated: at 1000 ms it would be aac_3000, with no
				// extension.
				this.fileName = "aac_" + System.currentTimeMillis() * 3;
			}
			// The parts are joined without a separator, so outPutPath must end with one: dir/ plus
			// a gives dir/a.
			aacFilePath = this.outPutPath + this.fileName;
			aacRecorder = new AdtsMixRecoder(aacFilePath, callback);
			aacRecorder.setMaxDuration(maxDuration);
			aacRecorder.startWorking();

		}

		isRecording = true;
	}

	public synchronized void stop() {
		if (!isRecording) {
			return;
		}
		if (recorder != null) {
			recorder.stop();
		}

		if (aacRecorder != null) {
			aacRecorder.stopWorking();
		}
		isRecording = false;
	}

	/**
	 * Does not reset isRecording, so stop should come first; afterwards getOutPutPath returns an
	 * empty string.
	 */
	public void release() {
		if (recorder != null) {
			recorder.release();
		}
		recorder = null;
		if (aacRecorder != null) {
			aacRecorder.stopWorking();
			aacRecorder = null;
		}
	}

	public String getOutPutPath() {
		if (recorder == null && aacRecorder == null) {
			return "";
		}

		// Chosen by the current isForAac value, so changing the flag after start changes which
		// path is reported.
		if (isForAac) {
			return aacFilePath;
		} else {
			// 非 AAC 录音，由录音器提供文件路径
			return recorder.getFilePath();
		}
	}

	public File getOutPutFile() {
		String pathName = getOutPutPath();
		if (TextUtils.isEmpty(pathName)) {
			return null;
		} else {
			return new File(pathName);
		}

	}

	public boolean isRecording() {
		return isRecording;
	}

}
