/*
 * Records microphone audio as AAC into a given folder, with an optional maximum length. start
 * builds and prepares a MediaRecorder on demand with a timestamped file name, starts it, and
 * schedules two handler tasks: elapsed seconds each second and peak amplitude every 250 ms. stop,
 * a recorder info event or a recorder error all go through doStop, which stops and releases the
 * recorder, cancels both tasks and reports the file. release does the same silently and drops the
 * callback. Each start after a stop builds a new recorder and a new file.
 */
package com.talrera.lib.media.recorder;

import android.media.MediaRecorder;
import android.os.Handler;

import com.talrera.lib.utils.ALFileManager;
import com.talrera.lib.utils.ALLog;
import com.talrera.lib.utils.ALSdcardManager;

import java.io.File;

public class AudioRecorder implements IAudioRecorderEngine {
	public enum ALAudioRecordErroCode{
		AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL,
		AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE,
		AL_AUDIO_RECORD_TYPE_ERROR_UNKONW
	}
	
	/**
	 * Serves both as the tick interval and as the divisor that turns elapsed milliseconds into
	 * seconds.
	 */
	private final int UPDATE_AUDIO_TIME_PERIOD = 1000;
	private final int UPDATE_AUDIO_AMPLITUDE_PERIOD = 250;
	private final int BEGIN_SECOND = 1;
	private final String OUTPUT_FILE_NAME_PREFIX = "audio_";
	private final String OUTPUT_FILE_NAME_SUFFIX = ".aac";

	/** 录音引擎 */
	private MediaRecorder mRecorder;

	/** 是否在录音 */
	private boolean isRecording;

	/** 更新录音时间、音量的Handler */
	private Handler mHandler;

	/** 录音文件路径（full path） */
	private String outputPath;
	/** 录音文件存放路径.不包括文件的全路径 不是全路径 */
	private String mPath;
	/** 录音文件的名称 不包括文件的路径 */
	private String mName;
	/** 回调 */
	private IAudioRecordCallback mCallback;
	/** 最大录音时长 单位毫秒 -1为无限长 */
	private static final int INVALID_MAX_DURATION = -1;
	/**
	 * Static, so every AudioRecorder shares it: each construction with max_duration_ms and each
	 * setMaxDuration overwrites it for all of them.
	 */
	public static int mMaxDuration = INVALID_MAX_DURATION;
	/** 开始录音时间 */

	private long startRecordTime;

	/** 当前录音时长（秒） */
	private int currentRecordTime;

	public AudioRecorder(String path, int max_duration_ms,
			IAudioRecordCallback callback) {
		super();
		this.mPath = path;

		// A bare Handler binds to the looper of the constructing thread, so that thread must have
		// one.
		mHandler = new Handler();
		mCallback = callback;
		this.mMaxDuration = max_duration_ms;
	}

	/**
	 * Leaves the shared maximum duration as it was.
	 */
	public AudioRecorder(String path, IAudioRecordCallback callback) {
		super();

		this.mPath = path;

		mHandler = new Handler();
		mCallback = callback;
	}

	private void build() {
		/** 外部存储可用 */
		if (ALSdcardManager.isExtStorageAvailable()) {
			mRecorder = new MediaRecorder();
			// MediaRecorder needs source, then format, then encoder, with output file and limit
			// set before prepare.
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

			if (mMaxDuration != INVALID_MAX_DURATION)
				mRecorder.setMaxDuration(mMaxDuration);

			File tempFile = new File(mPath);
			if (!ALFileManager.isFileExsit(mPath))
				tempFile.mkdirs();

			// Millisecond timestamp, as in audio_<millis>.aac, so each build writes a new file.
			mName = OUTPUT_FILE_NAME_PREFIX + System.currentTimeMillis()
					+ OUTPUT_FILE_NAME_SUFFIX;

			File mOutputFile = new File(tempFile, mName);
			File mOutputAudioFile = mOutputFile;
			mOutputAudioFile.deleteOnExit();
			// Kept for getFilePath and the File passed to onRecordStop.
			outputPath = mOutputAudioFile.getAbsolutePath();
			mRecorder.setOutputFile(mOutputAudioFile.getAbsolutePath());
		
			/** 设置录音错误监听器 */
			mRecorder
					.setOnErrorListener(new android.media.MediaRecorder.OnErrorListener() {

						@Override
						public void onError(MediaRecorder mr, int what,
								int extra) {
							// doStop already reports onRecordStop, so an error sends onRecordStop
							// and then onAudioError.
							doStop();

							if (mCallback != null)
								mCallback
										.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
						}
					});

			/** 设置录音时间监听器 */
			mRecorder
					.setOnInfoListener(new android.media.MediaRecorder.OnInfoListener() {
						@Override
						public void onInfo(MediaRecorder mr, int what, int extra) {
							// Every info event stops recording, not only the max-duration one;
							// doStop has already sent onRecordStop by the time the switch runs.
							doStop();

							switch (what) {
							case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
								if (mCallback != null) {
									// Reports the limit in whole seconds, such as 60000 ms giving
									// 60, before the max-duration callback.
									mCallback.onAudioProgressChanged(mMaxDuration / 1000);
									mCallback.onAudioMaxDurationReached();
								}

								break;
							}
						}
					});
			try {
				mRecorder.prepare();
			}
			catch (Exception e) {
				// The failed recorder is dropped so that the next start tries build again.
				mRecorder.release();
				mRecorder = null;
				if (mCallback != null)
					mCallback
							.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL);
			}
		}
		else {
			if (mCallback != null)
				mCallback.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE);
		}
	}

	@Override
	public void start() {
		doStart();
	}

	@Override
	public void stop() {
		doStop();
	}

	@Override
	public void release() {
		// Unlike stop, this sends no onRecordStop, and clearing mCallback keeps later ticks from
		// reporting anything.
		isRecording = false;

		if (mRecorder != null) {
			try {
				mRecorder.stop();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			try {
				mRecorder.release();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			mRecorder = null;
		}

		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.removeCallbacks(mUpdateAmpTask);

		mCallback = null;
	}

	@Override
	public String getFilePath() {
		return outputPath;
	}

	@Override
	public boolean isRecording() {
		return isRecording;
	}

	@Override
	public void setMaxDuration(int max_duration_ms) {
		mMaxDuration = max_duration_ms;
	}

	@Override
	public int getMaxDuration() {
		return mMaxDuration;
	}

	private void doStart() {
		if (!isRecording) {
			if (mRecorder == null)
				build();

			if (mRecorder != null) {
				ALLog.e("the path is:" + mPath + mName);
				// Set before start; if start throws it is set back to false and the recorder is
				// discarded.
				isRecording = true;
				try {
					mRecorder.start();
				}
				catch (Exception e) {
					isRecording = false;
					mRecorder.release();
					mRecorder = null;
					if (mCallback != null)
						mCallback
								.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL);
					return;
				}

				mHandler.removeCallbacks(mUpdateTimeTask);
				mHandler.removeCallbacks(mUpdateAmpTask);
				currentRecordTime = BEGIN_SECOND;
				startRecordTime = System.currentTimeMillis();

				// First elapsed-time report after one second; the first amplitude report after 250
				// ms.
				mHandler.postDelayed(mUpdateTimeTask, UPDATE_AUDIO_TIME_PERIOD);
				mHandler.postDelayed(mUpdateAmpTask,
						UPDATE_AUDIO_AMPLITUDE_PERIOD);
			}
		}
	}

	private void doStop() {
		if (mRecorder != null) {
			isRecording = false;
			if (mRecorder != null) {
				try {
					mRecorder.stop();
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				try {
					mRecorder.release();
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				mRecorder = null;
			}

			mHandler.removeCallbacks(mUpdateTimeTask);
			mHandler.removeCallbacks(mUpdateAmpTask);

			if (mCallback != null)
				mCallback.onRecordStop(new File(getFilePath()));
		}
	}

	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			long curTime = System.currentTimeMillis();
			long duration = curTime - startRecordTime;
			if (mMaxDuration != INVALID_MAX_DURATION
					&& duration > mMaxDuration) {
				duration = mMaxDuration;

			}
			// The value is capped at the limit: with a 10000 ms limit, 10400 ms elapsed gives 10,
			// and with no limit 2500 ms gives 2.
			currentRecordTime = (int) (duration / AudioRecorder.this.UPDATE_AUDIO_TIME_PERIOD);

			if (mCallback != null && mRecorder != null) {
				mCallback.onAudioProgressChanged(currentRecordTime);
			}

			// The task reschedules itself every time; only doStop, release or a new start removes
			// it.
			mHandler.postDelayed(this, UPDATE_AUDIO_TIME_PERIOD);
		}
	};

	private Runnable mUpdateAmpTask = new Runnable() {
		@Override
		public void run() {
			if (mCallback != null && mRecorder != null) {
				// MediaRecorder returns the peak since the previous call, so each report covers
				// about the last 250 ms.
				mCallback.onAudioAmplitudeChanged(mRecorder.getMaxAmplitude());
			}

			mHandler.postDelayed(this, UPDATE_AUDIO_AMPLITUDE_PERIOD);
		}
	};

}
