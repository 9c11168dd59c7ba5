/*
 * Records microphone audio into an AAC file in a given folder and reports to an
 * ALAudioRecordCallback. start builds and prepares a MediaRecorder when none exists, starts it,
 * and schedules two self-reposting Handler tasks: one for per-second progress and one for
 * amplitude. stop, a recorder error or any recorder info event tears the recorder down, cancels
 * both tasks and reports onRecordStop. mRecorder being null means no recorder is built, and every
 * path checks it. release also drops the callback, so no events follow it.
 */
package com.elvavan.cnmeach.newpack.util.android.media.audio.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.android.ALSdcardUtils;
import com.elvavan.cnmeach.newpack.util.android.ALFileManager;

import java.io.File;

public class ALAudioRecorder implements ALAudioRecorderEngine {

	// 录制时间更新周期
	private final int UPDATE_AUDIO_TIME_PERIOD = 1000;

	// 音频分贝更新周期
	private final int UPDATE_AUDIO_AMPLITUDE_PERIOD = 250;

	// 无效的最大值
	private final int INVALID_MAX_DURATION = -1;

	/**
	 * First value passed to onAudioProgressChanged. With the 1000 ms period the task reports 1
	 * about one second after start, then 2 at two seconds, and so on.
	 */
	private final int BEGIN_SECOND = 1;

	private ALAudioRecordCallback mCallback;

	private Handler mHandler;

	private MediaRecorder mRecorder;

	private String outputPath; // 输出路径

	private int currentRecordTime;

	private boolean isRecording; // 是否正在录制

	// 最大录制时间
	private int mMaxDuration = INVALID_MAX_DURATION;

	// 输出文件默认的前缀
	private final String OUTPUT_FILE_NAME_PREFIX = "audio_";

	private final String OUTPUT_FILE_NAME_SUFFIX = ".aac";

	private Context mContext;

	private String mPath;

	private String mName;

	public ALAudioRecorder(Context ctx, String folderPath, String fileName,
			int maxDuration, ALAudioRecordCallback callback) {
		this.mPath = folderPath;
		this.mName = fileName;
		this.mContext = ctx;
		// new Handler() binds to the calling thread's Looper, so the recorder must be constructed
		// on a thread that has one. Both timer tasks run on that thread.
		this.mHandler = new Handler();
		this.mCallback = callback;
		this.mMaxDuration = maxDuration;
	}

	public ALAudioRecorder(Context ctx, String folderPath, String fileName,
			ALAudioRecordCallback callback) {
		this.mPath = folderPath;
		this.mName = fileName;
		this.mContext = ctx;
		this.mHandler = new Handler();
		this.mCallback = callback;
	}

	/**
	 * Creates and prepares mRecorder from the current folder, name and max duration. On any
	 * failure it reports an error and leaves mRecorder null, and doStart checks for that to skip
	 * starting.
	 */
	private void build() {
		// check sdcard valid
		if (!ALSdcardUtils.isExtStorageAvailable()) {
			if (mCallback != null) {
				mCallback
						.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE);
			}
			return;
		}

		this.mRecorder = new MediaRecorder();
		// set other params
		this.mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		this.mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
		this.mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		// -1 means no limit. The value is read only here, so setMaxDuration takes effect on the
		// next build, not on a recorder already built.
		if (mMaxDuration != INVALID_MAX_DURATION) {
			this.mRecorder.setMaxDuration(mMaxDuration);
		}
		File dir = new File(mPath);
		if (!ALFileManager.isFileExsit(mPath)) {
			dir.mkdirs();
		}
		// A generated name is stored back in mName, so a build after a stop reuses the same file
		// name.
		if (TextUtils.isEmpty(mName)) {
			mName = OUTPUT_FILE_NAME_PREFIX + System.currentTimeMillis()
					+ OUTPUT_FILE_NAME_SUFFIX;
		}

		File outputFile = new File(dir, mName);

		// delete file on exit process
		outputFile.deleteOnExit();

		outputPath = outputFile.getAbsolutePath();

		this.mRecorder.setOutputFile(outputFile.getAbsolutePath());

		this.mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

			@Override
			public void onError(MediaRecorder mr, int what, int extra) {
				doStop();
				if (mCallback != null) {
					mCallback
							.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
				}
			}
		});
		this.mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				// Any info event ends the recording. For the max-duration event the callback gets
				// onRecordStop from doStop first, then onAudioMaxDurationReached.
				doStop();
				switch (what) {
				case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
					if (mCallback != null) {
						mCallback.onAudioMaxDurationReached();
					}
					break;

				default:
					break;
				}
			}
		});

		try {
			this.mRecorder.prepare();
		} catch (Exception e) {
			mRecorder.release();
			this.mRecorder = null;
			if (mCallback != null) {
				mCallback
						.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL);
			}
		}

	}

	public enum ALAudioRecordErroCode {

		// 初始化recorder失败
		AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL,

		// 没有外部存储
		AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE,

		// 未知错误
		AL_AUDIO_RECORD_TYPE_ERROR_UNKONW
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
		// Unlike stop, this sends no onRecordStop and clears the callback, so the object reports
		// nothing afterwards.
		isRecording = false;
		if (this.mRecorder != null) {
			// stop() throws when too little audio was recorded; the recorder is released either way.
			try {
				this.mRecorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.mRecorder.release();
			this.mRecorder = null;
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
		this.mMaxDuration = max_duration_ms;
	}

	@Override
	public int getMaxDuration() {
		return mMaxDuration;
	}

	private void doStart() {
		if (!isRecording) {
			if (mRecorder == null) {
				build();
			}
			if (mRecorder != null) {
				// Set before start() is attempted. The catch resets it and drops the recorder, so
				// the next start builds a new one.
				isRecording = true;
				try {
					mRecorder.start();
				} catch (Exception e) {
					isRecording = false;
					mRecorder.release();
					mRecorder = null;
					if (mCallback != null) {
						mCallback
								.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL);
					}
					return;
				}
				// Clearing pending tasks first keeps a repeated start from scheduling a second
				// copy of each timer.
				mHandler.removeCallbacks(mUpdateTimeTask);
				mHandler.removeCallbacks(mUpdateAmpTask);
				currentRecordTime = BEGIN_SECOND;
				mHandler.postDelayed(mUpdateTimeTask, UPDATE_AUDIO_TIME_PERIOD);
				mHandler.postDelayed(mUpdateAmpTask,
						UPDATE_AUDIO_AMPLITUDE_PERIOD);
			}
		}
	}

	/**
	 * Does nothing when no recorder exists, so a second stop after the recorder is gone sends no
	 * further onRecordStop.
	 */
	private void doStop() {
		if (mRecorder != null) {
			isRecording = false;
			try {
				// stop() throws when too little audio was recorded; the catch still releases the
				// recorder, and the callbacks below still run.
				if (this.mRecorder != null) {
					this.mRecorder.stop();
					this.mRecorder.release();
					this.mRecorder = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.mRecorder.release();
				this.mRecorder = null;
			}
			mHandler.removeCallbacks(mUpdateTimeTask);
			mHandler.removeCallbacks(mUpdateAmpTask);
			if (mCallback != null) {
				mCallback.onRecordStop();
			}
		}
	}

	private Runnable mUpdateTimeTask = new Runnable() {

		@Override
		public void run() {
			// The recorder check keeps a late tick from reporting after a stop. The task still
			// reposts itself until removeCallbacks cancels it.
			if (mCallback != null && mRecorder != null) {
				mCallback.onAudioProgressChanged(currentRecordTime);
			}
			currentRecordTime++;
			mHandler.postDelayed(this, UPDATE_AUDIO_TIME_PERIOD);
		}
	};

	private Runnable mUpdateAmpTask = new Runnable() {

		@Override
		public void run() {
			if (mCallback != null && mRecorder != null) {
				// getMaxAmplitude returns the peak since its previous call, so each report covers
				// roughly the last 250 ms.
				mCallback.onAudioAmplitudeChanged(mRecorder.getMaxAmplitude());
			}
			mHandler.postDelayed(this, UPDATE_AUDIO_AMPLITUDE_PERIOD);
		}
	};

}
