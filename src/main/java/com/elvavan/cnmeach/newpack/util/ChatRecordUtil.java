/*
 * Runs press-and-hold voice recording on a view: pressing starts VideoRecorder writing to a new
 * temp file under App.AUDIO_PATH, and releasing stops it. initData and initThrowBallData attach
 * two listeners that differ only in how they count seconds: a background ticker thread, or a
 * Runnable reposted on a Handler. Both stop at RECORDING_LIMIT_DURATION seconds and send each tick
 * to the caller's handler. The internal mHandler polls amplitude every 250 ms to redraw an
 * eight-image meter. On RECORDING_FINISH it measures the file with MediaPlayer off the main
 * thread, then hands the path to the caller and broadcasts it. One of the init methods must run
 * before any touch, since the listeners read fields they set.
 */
package com.elvavan.cnmeach.newpack.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.VideoRecorder;
import com.elvavan.xiaolianai.R;

import java.io.File;
import java.io.IOException;

import net.dalrira.Events;

public class ChatRecordUtil {
	private View mView;
	private View mShowView;
	private LinearLayout mLampView;
	private Context ctx;
	private Handler pHandler;
	private File myRecAudioDir;
	private File myRecAudioFile;
	private String TAG = ChatRecordUtil.class.getSimpleName();
	private int record_lamp_animation_count = 0;
	private static final String PREFIX = "videorecorder";
	/**
	 * A null suffix makes File.createTempFile use ".tmp".
	 */
	private static final String EXTENSION = null;
	private VideoRecorder video = new VideoRecorder();
	MediaPlayer mPlayer = null;
	private long startTime = 0;
	private long endTime = 0;
	private boolean stopThread = false;
	private volatile Thread tickerThread;
	/**
	 * Shared by the touch listeners, the ticker thread and mUpdateTimeTask; isTimeout tells the
	 * release handler that the limit already stopped and finished the recording.
	 */
	boolean isRecording = false;
	boolean isTimeout = false;
	public final int ACTION_EXECUTE_LAMP_ANIMATION = 0x01;
	/**
	 * Also used as the what of the per-second tick sent to pHandler, so the caller receives 2 with
	 * arg1 holding the elapsed seconds.
	 */
	public final int RECORDING_INTENSITY = 0x02;
	public final int RECORDING_FINISH = 0x03;
	/**
	 * Limit in seconds; with the ticker loop running i from 0 to 40 and sleeping 1 s per step, the
	 * cutoff comes after about 40 seconds.
	 */
	private int RECORDING_LIMIT_DURATION = 40;

	public void initData(Context context, View view, View show_view,
			LinearLayout lamp_view, Handler handler) {
		mView = view;
		mShowView = show_view;
		mLampView = lamp_view;
		ctx = context;
		pHandler = handler;
		mView.setOnTouchListener(chat_record_onTouchListener);
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * this object; all meter and finish work happens there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ACTION_EXECUTE_LAMP_ANIMATION:
				showRecordLampView(msg.arg1);
				break;
			case RECORDING_INTENSITY:
				if (video != null) {
					int ratio = video.getMaxAmplitude();
					// Maps the amplitude onto 1 to 8 lamps; e.g. 16384 gives 1 + 131072/32768 = 5.
					ratio = 1 + (8 * ratio / 32768);
					showRecordLampView(ratio);
					// Reposts itself every 250 ms until a release or timeout removes pending
					// RECORDING_INTENSITY messages.
					mHandler.sendEmptyMessageDelayed(RECORDING_INTENSITY,
							UPDATE_AUDIO_AMPLITUDE_PERIOD);
				}
				break;
			case RECORDING_FINISH:
				showRecordView(false);
				// Duration lookup and upload run only when the temp file was actually created.
				if (myRecAudioFile != null && myRecAudioFile.exists()) {
					getVideoTime();
					if (mLampView != null && mLampView.getChildCount() > 0) {
						mLampView.removeAllViews();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private View.OnTouchListener chat_record_onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				showRecordView(true);
				// What 0 is sent to the caller on every press, before any storage check.
				pHandler.sendEmptyMessage(0);
				startTime = System.currentTimeMillis();

				boolean sdCardExit = Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
				if (!sdCardExit) {
					try {
						MyToastUtil.getInstance()
								.showToastOnCenter(
										ctx.getResources()
												.getString(
														R.string.string_no_sd_memory_card));
						// What 1 is sent whenever a recording is abandoned: no storage, start
						// failure, or too short.
						pHandler.sendEmptyMessage(1);
						return false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						myRecAudioDir = new File(App.AUDIO_PATH);
						if (!myRecAudioDir.exists()) {
							myRecAudioDir.mkdirs();
						}// 创建文件夹
						myRecAudioFile = null;

						File f = null;
						String mDir = App.AUDIO_PATH;
						if (mDir != null) {
							f = new File(mDir);

							if (f.exists() == false) {
								f.mkdirs();
								Log.v(TAG, "创建录音文件！" + f.exists());
							}
						}
						// Each press gets a new uniquely named file; the previous path in
						// myRecAudioFile is replaced.
						myRecAudioFile = File.createTempFile(PREFIX, EXTENSION,
								myRecAudioDir);
						stopThread = false;

						tickerThread = new Thread(new Runnable() {
							public void run() {
								if (!isRecording) {
									// Inside this branch isRecording is false, so this sets it to
									// true and starts the amplitude polling once per recording.
									isRecording = isRecording ? false : true;
									isTimeout = false;
									mHandler.sendEmptyMessage(RECORDING_INTENSITY);
								}
								for (int i = 0; i <= RECORDING_LIMIT_DURATION; i++) {

									// A later press replaces tickerThread, so an older thread
									// stops at its next step instead of sending ticks alongside
									// the new one.
									if (Thread.currentThread() != tickerThread) {
										break;
									}
									// Set by the release handler; cleared here so the next
									// recording's thread starts with false.
									if (stopThread) {
										stopThread = false;
										break;
									}
									try {
										// At the limit the recording is stopped and finished from
										// this thread, and isTimeout makes the later release skip
										// a second finish.
										if (i == RECORDING_LIMIT_DURATION) {
											video.stopRecording();

											isTimeout = true;
											mHandler.sendEmptyMessage(RECORDING_FINISH);

											mHandler.removeMessages(RECORDING_INTENSITY);
											pHandler.removeMessages(RECORDING_INTENSITY);
											isRecording = false;
										}
										Message msg = pHandler.obtainMessage();
										msg.what = RECORDING_INTENSITY;
										msg.arg1 = i;
										pHandler.sendMessage(msg);
										// The stop flag is checked only once per second, so a
										// thread may linger up to a second after release.
										Thread.sleep(1000);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});

						try {
							video.startRecording(myRecAudioFile);
							tickerThread.start();
						} catch (Exception e) {
							e.printStackTrace();
							// If the recorder fails to start, the empty temp file is removed and
							// the ticker is never started.
							myRecAudioFile.delete();
							pHandler.sendEmptyMessage(1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				showRecordView(false);
				video.stopRecording();
				mHandler.removeMessages(RECORDING_INTENSITY);
				pHandler.removeMessages(RECORDING_INTENSITY);
				isRecording = false;
				// Asks the ticker thread to exit; it sees this on its next loop step.
				stopThread = true;

				if (isTimeout) {
				} else {
					endTime = System.currentTimeMillis();
					// Integer seconds must exceed 1, so at least 2000 ms; e.g. 1999 ms gives 1 and
					// is rejected as too short.
					if ((endTime - startTime) / 1000 > 1) {
						mHandler.sendEmptyMessage(RECORDING_FINISH);
					} else {
						MyToastUtil
								.getInstance()
								.showToastOnCenter(
										ctx.getResources()
												.getString(
														R.string.string_record_less_time));
						pHandler.sendEmptyMessage(1);
					}
				}
			}
			return false;
		}
	};

	public void initThrowBallData(Context context, View view, View show_view,
			LinearLayout lamp_view, Handler handler) {
		mView = view;
		mShowView = show_view;
		mLampView = lamp_view;
		ctx = context;
		pHandler = handler;
		mView.setOnTouchListener(throwbal_record_onTouchListener);
		// Created here on the calling thread, so mUpdateTimeTask runs there rather than on a
		// separate thread.
		throwBallRecordHandler = new Handler();
	}

	private Handler throwBallRecordHandler;
	private View.OnTouchListener throwbal_record_onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				showRecordView(true);
				pHandler.sendEmptyMessage(0);
				startTime = System.currentTimeMillis();

				boolean sdCardExit = Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
				if (!sdCardExit) {
					try {
						MyToastUtil.getInstance().showToastOnCenter(
										ctx.getResources().getString(
														R.string.string_no_sd_memory_card));
						pHandler.sendEmptyMessage(1);
						return false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						myRecAudioDir = new File(App.AUDIO_PATH);
						if (!myRecAudioDir.exists()) {
							myRecAudioDir.mkdirs();
						}// 创建文件夹

						myRecAudioFile = null;

						File f = null;
						String mDir = App.AUDIO_PATH;
						if (mDir != null) {
							f = new File(mDir);

							if (f.exists() == false) {
								f.mkdirs();
								Log.v(TAG, "创建录音文件！" + f.exists());
							}
						}

						myRecAudioFile = File.createTempFile(PREFIX, EXTENSION,
								myRecAudioDir);
						stopThread = false;
						// Drops any tick still queued from an earlier press before counting
						// restarts at zero.
						throwBallRecordHandler.removeCallbacks(mUpdateTimeTask);
						video.startRecording(myRecAudioFile);
						currentRecordTime = 0;
						isRecording = true;
						isTimeout = false;
						// First tick lands one second after the press; each tick increments
						// currentRecordTime by one.
						throwBallRecordHandler.postDelayed(mUpdateTimeTask,
								UPDATE_AUDIO_TIME_PERIOD);
						mHandler.sendEmptyMessage(RECORDING_INTENSITY);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				// Stops counting first so no tick fires between release and stop.
				throwBallRecordHandler.removeCallbacks(mUpdateTimeTask);
				showRecordView(false);
				video.stopRecording();
				mHandler.removeMessages(RECORDING_INTENSITY);
				pHandler.removeMessages(RECORDING_INTENSITY);
				isRecording = false;
				stopThread = true;

				if (isTimeout) {
				} else {
					endTime = System.currentTimeMillis();
					if ((endTime - startTime) / 1000 > 1) {
						mHandler.sendEmptyMessage(RECORDING_FINISH);
					} else {
						MyToastUtil
								.getInstance()
								.showToastOnCenter(
										ctx.getResources()
												.getString(
														R.string.string_record_less_time));
						pHandler.sendEmptyMessage(1);
					}
				}
			}
			return false;
		}
	};

	private int currentRecordTime;
	private final int UPDATE_AUDIO_TIME_PERIOD = 1000;
	private final int UPDATE_AUDIO_AMPLITUDE_PERIOD = 250;

	/**
	 * Tick for the handler-based listener: counts seconds, reports each to pHandler with what 2,
	 * and at the limit stops and finishes the recording itself.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			currentRecordTime++;
			try {
				// Equality works because the count rises by exactly one per run and resets to zero
				// on each press.
				if (currentRecordTime == RECORDING_LIMIT_DURATION) {
					video.stopRecording();

					isTimeout = true;
					mHandler.sendEmptyMessage(RECORDING_FINISH);

					mHandler.removeMessages(RECORDING_INTENSITY);
					pHandler.removeMessages(RECORDING_INTENSITY);
					isRecording = false;
					throwBallRecordHandler.removeCallbacks(mUpdateTimeTask);
				}
				Message msg = pHandler.obtainMessage();
				msg.what = RECORDING_INTENSITY;
				msg.arg1 = currentRecordTime;
				pHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 达到时长上限后不再继续计时
			if (currentRecordTime < RECORDING_LIMIT_DURATION) {
				throwBallRecordHandler.postDelayed(mUpdateTimeTask,
						UPDATE_AUDIO_TIME_PERIOD);
			}

		}
	};

	private Runnable mUpdateAmpTask = new Runnable() {
		public void run() {

			mHandler.postDelayed(mUpdateAmpTask,
					UPDATE_AUDIO_AMPLITUDE_PERIOD);
		}
	};

	private void showRecordView(boolean isShow) {
		if (mShowView != null) {
			if (isShow) {
				mShowView.setVisibility(View.VISIBLE);
			} else {
				mShowView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reads the recorded length in whole seconds on a background thread, then on the main thread
	 * sends it with the path to pHandler and starts the upload.
	 */
	public void getVideoTime() {
		new AsyncTask<String, Integer, Integer>() {

			protected Integer doInBackground(String... params) {
				int time = 0;
				try {
					if (mPlayer == null) {
						mPlayer = new MediaPlayer();
						Log.v(TAG,
								"文件playingFile:"
										+ myRecAudioFile
												.getCanonicalPath());
						try {

							mPlayer.setDataSource(myRecAudioFile
									.getCanonicalPath());
							mPlayer.prepare();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}

					// getDuration is in milliseconds; e.g. 12500 ms becomes 12 seconds.
					time = mPlayer.getDuration() / 1000;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Durations under 1 or over 50 seconds, including the 0 left by a failed prepare,
				// are reported as 1.
				if (time < 1 || time > 50) {
					time = 1;
				}

				// 当退出时销毁MediaPlayer对象
				mPlayer.release();
				mPlayer = null;

				return time;

			}

			@Override
			protected void onPostExecute(Integer result) {
				Message recMsg = pHandler.obtainMessage();
				recMsg.what = 3;
				recMsg.arg1 = result;
				// The caller receives what 3 with arg1 as seconds and obj as the absolute file
				// path.
				recMsg.obj = myRecAudioFile.getAbsolutePath();
				pHandler.sendMessage(recMsg);
				upLoadVideoMessage(myRecAudioFile.getAbsolutePath());

				super.onPostExecute(result);
			}

		}.execute("");
	}

	/**
	 * When sending is disabled the caller gets what 4 and nothing is broadcast; otherwise the file
	 * name and path go out in a broadcast.
	 */
	@SuppressWarnings("unused")
	private void upLoadVideoMessage(String filePath) {

		if (App.isSendDataEnable() == false) {
			Message recMsg = pHandler.obtainMessage();
			recMsg.what = 4;
			pHandler.sendMessage(recMsg);
		} else {
			String fileName = "";
			String fileUrl = "";
			if (myRecAudioFile != null) {
				fileName = myRecAudioFile.getName();
				fileUrl = filePath;
			}

			Intent i = new Intent(Events.ACTION_REQUEST_SET_VOICE_FILE_SCORE);
			i.putExtra("fileUrl", fileUrl);
			i.putExtra("fileName", fileName);
			// Concatenates the absolute hash code with the text "54321"; e.g. hash 123 gives
			// "12354321".
			i.putExtra("viewId", new Integer(Math.abs(mView.hashCode()))
					.toString() + "54321");
			ctx.sendBroadcast(i);
		}
	}

	@SuppressWarnings("unused")
	private void startLampAnimation() {
		// Cycles the counter 0 through 9, then back to 0.
		if (record_lamp_animation_count <= 8) {
			record_lamp_animation_count = record_lamp_animation_count + 1;
		} else {
			record_lamp_animation_count = 0;
		}

		Message msg = mHandler.obtainMessage();
		msg.arg1 = record_lamp_animation_count;
		msg.what = ACTION_EXECUTE_LAMP_ANIMATION;
	}

	/**
	 * Rebuilds eight ImageViews each call; the first ratio images get one drawable and the rest
	 * the other, so ratio 5 marks images 1 to 5.
	 */
	private void showRecordLampView(int ratio) {
		if (mLampView != null) {
			if (mLampView.getChildCount() > 0) {
				mLampView.removeAllViews();
			}
			for (int i = 1; i <= 8; i++) {

				ImageView imageView = new ImageView(ctx);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 0, 5, 0);
				imageView.setLayoutParams(lp);
				mLampView.addView(imageView);
				if (i <= ratio) {
					imageView
							.setBackgroundResource(R.drawable.hydrangea_speak_default);
				} else {
					imageView
							.setBackgroundResource(R.drawable.hydrangea_speak_on);
				}
			}
		}
	}

}
