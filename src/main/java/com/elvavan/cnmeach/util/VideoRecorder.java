/*
 * Wraps one MediaRecorder and one MediaPlayer. startRecording captures microphone audio into a
 * file, stopRecording ends and frees it, and getMaxAmplitude reads the level in between. playAudio
 * plays a path or URL, and pause, resume and stop act on that same player. Each start releases any
 * earlier recorder or player first, so at most one of each is held. The public State field is set
 * by stopRecording and the listeners, and an optional CallBack hears when playback completes.
 */
package com.elvavan.cnmeach.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

import java.io.File;
import java.io.IOException;

/**
 * 录音/播放管理，获取录音音量值，播放时提示静音模式
 */
public class VideoRecorder {
	private MediaRecorder mediaRecorder = null;
	private String TAG = "VideoRecorder";
	private long mSampleStart = 0; // Time at which latest record operation started
	private static final String PREFIX = "videorecorder";
	private static final String EXTENSION = ".aac";
	private MediaPlayer mPlayer = null;
	private long mPlayStart = 0; // Time at which latest play operation started
	private long mPlayEnd = 0;
	/**
	 * Set to RECORDER_STOP_STATE by stopRecording and recorder errors, and to PLAY_STOP_STATE when
	 * playback ends or fails; it starts at 0.
	 */
	public int State;

	private CallBack callBack;

	public VideoRecorder() {

	}

	public VideoRecorder(CallBack callBack) {
		this.callBack = callBack;
	}

	/** 初始化,设置初始为空闲状态 */
	private int IDLE_STATE = 0x00;
	/** 录音中 */
	private final int RECORDERING_STATE = 0x01;
	/** 录音停止 */
	private final int RECORDER_STOP_STATE = 0x02;
	/** 播放中 */
	private final int PLAYING_STATE = 0x03;
	/** 播放停止 */
	private final int PLAY_STOP_STATE = 0x04;
	/** 播放暂停 */
	private final int PLAY_PUASE_STATE = 0x05;

	/**
	 * 开始录音
	 * 
	 * @param file 输出文件，为空时使用默认路径
	 * @throws Exception
	 */
	public void startRecording(File file) throws Exception {
		try {
			// A leftover recorder is reset and released before a new one is built, so repeated
			// starts never hold two recorders.
			if (mediaRecorder != null) {
				mediaRecorder.reset();
				mediaRecorder.release();
				mediaRecorder = null;
			}
			if (mediaRecorder == null) {

				mediaRecorder = new MediaRecorder();
				// 音频采集方式
				mediaRecorder
						.setAudioSource(MediaRecorder.AudioSource.MIC);
				// 音频输出文件的格式，amr是窄带，awb是宽带
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);

				// MediaRecorder needs the encoder set after the output format and before prepare,
				// so these calls keep that order.
				mediaRecorder
						.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

				// With no file given, output goes to App.AUDIO_PATH under a name made of the
				// prefix, the current user's jid passed through StringUtils.getindexJid and the
				// extension, so a user's default recordings reuse one name.
				if (file == null) {
					String pathStr = App.AUDIO_PATH;
					File rootDir = new File(pathStr);
					if (!rootDir.exists()) {
						rootDir.mkdirs();
						Log.v(TAG, "创建录音文件！" + rootDir.exists());
					}
					file = new File(pathStr, PREFIX
							+ StringUtils.getindexJid(App.myVcard.getJid())
							+ EXTENSION);
				}
				mediaRecorder.setOutputFile(file.getAbsolutePath());
				// A prepare or start failure is logged and the recorder is released and set to
				// null, so no start time is recorded.
				try {
					mediaRecorder.prepare();
					mediaRecorder.start();
				} catch (Exception e) {

					e.printStackTrace();
					mediaRecorder.release();
					mediaRecorder = null;
					return;
				}

				// The error listener is attached only after a successful start.
				mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

					@Override
					public void onError(MediaRecorder mr, int what, int extra) {
						State = RECORDER_STOP_STATE;
					}
				});

				// mSampleStart changes only when the recording really started.
				mSampleStart = System.currentTimeMillis();
				Log.e(TAG, "filepath:" + file.getAbsolutePath());
			}

		} catch (Exception e) {
			// Failures outside prepare and start, such as from setOutputFile or the default path,
			// are only printed and not rethrown to the caller.
			e.printStackTrace();
		}

	}

	/**
	 * 停止录音
	 */
	public void stopRecording() {
		// State is set before stopping so it reads stopped even when stop() throws, which
		// MediaRecorder does when no valid audio was captured.
		State = RECORDER_STOP_STATE;
		try {
			if (mediaRecorder != null) { // 关闭MediaRecorder
				mediaRecorder.stop(); // 停止录音
				mediaRecorder.release(); // 释放资源
				mediaRecorder = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 播放音频(录音/外部声音url)
	 * 
	 * @param playPath 音频路径
	 */
	public void playAudio(String playPath) {
		try {
			if (mPlayer != null) { // 关闭MediaPlayer
				try {
					// stop() on a player that never started throws IllegalStateException, so it is
					// caught on its own and reset and release still run.
					mPlayer.stop(); // 停止
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				mPlayer.reset();
				mPlayer.release(); // 释放资源
				mPlayer = null;
			}

			mPlayer = new MediaPlayer();
			Log.v(TAG, "文件playingFile:" + playPath);
			// Failures here are logged and the player is released before start() is reached.
			try {
				mPlayer.setDataSource(playPath);
				mPlayer.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				releaseFailedPlayer();
				return;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				releaseFailedPlayer();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				releaseFailedPlayer();
				return;
			}
			mPlayer.setLooping(false);

			mPlayer.start();
			mPlayStart = System.currentTimeMillis();
			// Listeners are set after start(); on completion the CallBack gets null first, then
			// State is marked stopped only if the player reports it is not playing.
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if (callBack != null) {
						callBack.onGet(null);
					}

					try {
						if (mp != null && !mp.isPlaying()) {
							State = PLAY_STOP_STATE;
							mPlayEnd = System.currentTimeMillis();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					State = PLAY_STOP_STATE;
					mPlayEnd = System.currentTimeMillis();
					// Returning false makes MediaPlayer call the completion listener after an
					// error too, so the CallBack is also told then.
					return false;
				}
			});

			// The silent-mode toast shows after playback starts whenever App.isRingModeEnable is
			// false.
			if (!App.isRingModeEnable)
				MyToastUtil.getInstance().showToastOnCenter(
						App.ctx.getString(R.string.TxtSlientModeNotice));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called only from playAudio's catch blocks, where mPlayer has just been created and is
	 * non-null.
	 */
	private void releaseFailedPlayer() {
		mPlayer.release();
		mPlayer = null;
	}

	/** 停止播放声音 */
	public void stopAudo() {
		try {
			if (mPlayer != null) { // 关闭MediaPlayer
				mPlayer.stop(); // 停止
				mPlayer.reset();
				mPlayer.release(); // 释放资源
				mPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 暂停当前播放的声音 */
	public void pauseAudio() {
		// Pausing acts only while playing; startAudio later resumes the same player.
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	/** 开始播放暂停过的声音 */
	public void startAudio() {
		try {
			if (mPlayer != null) {
				// After completion start plays again from the beginning; in a state where start is
				// not allowed, the exception is caught and printed.
				mPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean isPlayAudio() {
		if (mPlayer != null) {
			return mPlayer.isPlaying();
		}
		return false;
	}

	/** 获取当前录音的音量值 */
	public int getMaxAmplitude() {
		// Returns 0 when not recording; MediaRecorder reports the peak since the previous call, so
		// each poll starts a new window.
		int Amp = 0;
		if (mediaRecorder != null) {
			try {
				Amp = mediaRecorder.getMaxAmplitude();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return Amp;

	}

	/**
	 * A free-form tag, stored and returned unchanged and never read by this class.
	 */
	private String viewId = "";

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getViewId() {
		return viewId;
	}

}
