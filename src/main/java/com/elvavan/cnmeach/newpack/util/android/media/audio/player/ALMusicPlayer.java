/*
 * Wraps one Android MediaPlayer around a single audio source, given as a content Uri, a path
 * string or a raw resource id, and reports its lifecycle through ALMusicPlayerCallback. Each
 * constructor records the source type and builds the player at once. Stop, completion without
 * looping, or an error releases the player and sets mPlayer to null, and the next play() rebuilds
 * it from the stored source. While playing, a Runnable on a Handler ticks once a second and
 * reports a counter that counts up from 1 or, in count-down mode, down from the duration. Pause
 * and stop remove that tick; play and resume post it again.
 */
package com.elvavan.cnmeach.newpack.util.android.media.audio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Handler;

import com.elvavan.cnmeach.App;
import com.talrera.lib.utils.ALLog;

/**
 * 目前需求需要解决三种音频地址，直接raw文件，另外一个是android uri方式，一个是绝对路径方式。uri里面包含了路径，所以要是同时接收都可以铺。
 * 
 */
public class ALMusicPlayer implements ALMusicPlayerEngine {

	/**
	 * Chooses which build overload and which source field (mUri, mPath or resId) play and
	 * getMusicPath use.
	 */
	private static enum MusicSourceType {
		AL_MUSIC_TYPE_STRING_PATH, AL_MUSIC_TYPE_URI, AL_MUSIC_TYPE_RAW_SOURCE;
	}

	/**
	 * Tick interval of the progress counter, in milliseconds.
	 */
	private final int UPDATE_MUSIC_TIME_PERIOD = 1000;

	private ALMusicPlayerCallback mCallback = null;

	private Context mContext = null;

	private MusicSourceType mType;

	/**
	 * Builds the player immediately; new Handler() binds to the calling thread's Looper, so ticks
	 * run on that thread.
	 */
	public ALMusicPlayer(Context con, Uri uri,
			ALMusicPlayerCallback callback) {
		mType = MusicSourceType.AL_MUSIC_TYPE_URI;
		this.mCallback = callback;
		this.mContext = con;
		this.mHandler = new Handler();
		this.mUri = uri;
		build(mContext, mUri, mCallback);
	}

	public ALMusicPlayer(Context con, String uri,
			ALMusicPlayerCallback callback) {
		mType = MusicSourceType.AL_MUSIC_TYPE_STRING_PATH;
		this.mCallback = callback;
		this.mContext = con;
		this.mPath = uri;
		this.mHandler = new Handler();
		build(mContext, mPath, mCallback);
	}

	public ALMusicPlayer(Context con, int resId,
			ALMusicPlayerCallback callback) {
		mType = MusicSourceType.AL_MUSIC_TYPE_RAW_SOURCE;
		this.mCallback = callback;
		this.mContext = con;
		this.resId = resId;
		this.mHandler = new Handler();
		build(mContext, resId, mCallback);
	}

	private String mPath;
	private Uri mUri;
	private MediaPlayer mPlayer;
	private boolean isLooping;

	public boolean isPreparing = false;

	private int resId;

	private Handler mHandler;

	/**
	 * Value sent to onMusicProgressChanged; doPlay sets its start, each tick moves it by one, and
	 * pause and resume leave it as it is.
	 */
	private int current = 0;

	private boolean isCountDownRequest = false;

	/**
	 * Reports and then steps the counter, and always reschedules itself, even with no callback or
	 * player, so only removeCallbacks in doStop or doPause ends the chain.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			if (mCallback != null) {
				if (mPlayer != null) {
					mCallback.onMusicProgressChanged(current);
					if (isCountDownRequest) {
						current--;
					} else {
						current++;
					}
				}
			}
			mHandler.postDelayed(this, UPDATE_MUSIC_TIME_PERIOD);
		}
	};

	/**
	 * just set flag isCountDownRequest
	 */
	public void setCountDownRequest(boolean isCountDownRequest) {
		this.isCountDownRequest = isCountDownRequest;
	}

	public void setCallback(ALMusicPlayerCallback callback) {
		this.mCallback = callback;
	}

	/**
	 * MediaPlayer.create returns an already prepared player or null, so no prepare() is called
	 * here; on null, mPlayer stays null and play does nothing. The return value is always null, so
	 * callers read mPlayer.
	 */
	private MediaPlayer build(Context con, Uri uri,
			final ALMusicPlayerCallback callback) {
		mPlayer = MediaPlayer.create(con, uri);
		if (mPlayer != null) {
			try {
				mPlayer.setLooping(isLooping);
				// Without looping, completion releases the player and reports a stop, so the next
				// play rebuilds it from the source.
				mPlayer.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						if (!isLooping) {
							doStop();
							if (mCallback != null) {
								mCallback.onMusicStop();
							}
						}
					}
				});
				mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					public boolean onError(MediaPlayer mp, int what, int extra) {
						doStop();
						if (mCallback != null) {
							mCallback.onMusicError();
						}
						return false;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				// The passed callback is used here, while the listeners read mCallback when they
				// fire, so setCallback changes only the latter.
				if (callback != null) {
					callback.onMusicError();
				}
			}
		}
		return null;
	}

	/**
	 * Same steps as the Uri overload, with a raw resource id as the source.
	 */
	private MediaPlayer build(Context con, int resId,
			final ALMusicPlayerCallback callback) {
		mPlayer = MediaPlayer.create(con, resId);
		if (mPlayer != null) {
			try {
				mPlayer.setLooping(isLooping);
				mPlayer.setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						if (!isLooping) {
							doStop();
							if (mCallback != null) {
								mCallback.onMusicStop();
							}
						}
					}
				});
				mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					public boolean onError(MediaPlayer mp, int what, int extra) {
						doStop();
						if (mCallback != null) {
							mCallback.onMusicError();
						}
						return false;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null) {
					callback.onMusicError();
				}
			}
		}
		return null;
	}

	private MediaPlayer build(Context con, String path,
			final ALMusicPlayerCallback callback) {
		mPlayer = new MediaPlayer();
		try {
			mPlayer.reset();

			ALLog.e("path=" + path);
			
			// Only the last path segment is kept and looked up under App.AUDIO_PATH: "x/y/a.mp3"
			// becomes App.AUDIO_PATH + "/a.mp3"; a string without "/" is used whole as the file
			// name.
			String[] splits = path.split("/");
			String file = "";
			
			if(splits != null && splits.length > 0){
				file = splits[splits.length -1];
			}
			
			file = App.AUDIO_PATH + '/' + file;
			ALLog.e("file=" + file);
			mPlayer.setDataSource(file);
			mPlayer.setLooping(isLooping);

			mPlayer.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					isPreparing = false;
				}
			});
			mPlayer.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					if (!isLooping) {
						doStop();
						if (mCallback != null) {
							mCallback.onMusicStop();
						}
					}
				}
			});
			mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					doStop();
					if (mCallback != null) {
						mCallback.onMusicError();
					}
					return false;
				}
			});
			// Synchronous prepare; any failure above releases the half-built player and nulls it,
			// so isPlaying and play see no player.
			mPlayer.prepare();

		} catch (Exception e) {
			e.printStackTrace();
			mPlayer.release();
			mPlayer = null;
			if (callback != null) {
				callback.onMusicError();
			}
		}
		return null;
	}

	public void play() {
		doPlay();
	}

	/**
	 * Starts without the isPlaying check, without onMusicPlay and without the progress tick.
	 */
	public void play(boolean sharedInstance) {
		doPlay(sharedInstance);
	}
	
	@Override
	public void resume() {
		doResume();
	}

	public boolean isPlaying() {
		// False when there is no player or while isPreparing is set.
		return mPlayer != null && !isPreparing ? mPlayer.isPlaying() : false;
	}

	public void stop() {
		doStop();
		if (mCallback != null) {
			mCallback.onMusicStop();
		}
	}

	/**
	 * Releases the player like stop but fires no onMusicStop.
	 */
	public void stopNoCallback() {
		doStop();
	}

	@Override
	public void pause() {
		doPause();
	}

	/**
	 * 返回的是接收到的时间的秒数
	 */
	@Override
	public int getMusicDuration() {
		// Milliseconds are divided as ints before rounding, so 5999 ms gives 5 seconds.
		return mPlayer != null ? Math.round(mPlayer.getDuration() / 1000) : 0;
	}

	/**
	 *  返回的是当前播放到的毫秒数
	 */
	@Override
	public int getCurrentPosition() {
		return mPlayer != null ? Math.round(mPlayer.getCurrentPosition()) : 0;
	}

	@Override
	public String getMusicPath() {
		// A raw resource gives null here; for a Uri only its path part is returned.
		String path = null;
		switch (mType) {
		case AL_MUSIC_TYPE_URI:
			path = mUri.getPath();
			break;
		case AL_MUSIC_TYPE_STRING_PATH:
			path = mPath;
			break;
		default:
			break;
		}
		return path;
	}

	@Override
	public void setLooping(boolean isLooping) {
		// Kept in the field as well, because each build applies isLooping to the new player.
		this.isLooping = isLooping;
		if (mPlayer != null) {
			mPlayer.setLooping(this.isLooping);
		}
	}

	@Override
	public boolean isLooping() {
		// Read from the player, so it reports false after a stop even if looping was requested.
		return mPlayer != null ? mPlayer.isLooping() : false;
	}

	/**
	 * stop() throws IllegalStateException in states where stopping is not allowed; the finally
	 * block still ends the tick, resets and releases the player, and nulls it.
	 */
	private void doStop() {
		if (mPlayer != null) {
			try {
				mPlayer.stop();
			} catch (IllegalStateException e) {
			} finally {
				mHandler.removeCallbacks(mUpdateTimeTask);
				mPlayer.reset();
				mPlayer.release();
				mPlayer = null;
			}
		}
	}

	/**
	 * Rebuilds from the stored source if a stop released the player, then starts it and resets the
	 * counter: 1 when counting up, or the duration in seconds when counting down, e.g. 30 for a
	 * 30500 ms clip.
	 */
	private void doPlay() {
		if (!this.isPlaying()) {
			if (mPlayer == null) {
				switch (mType) {
				case AL_MUSIC_TYPE_URI:
					build(mContext, mUri, mCallback);
					break;
				case AL_MUSIC_TYPE_STRING_PATH:
					build(mContext, mPath, mCallback);
					break;
				case AL_MUSIC_TYPE_RAW_SOURCE:
					build(mContext, resId, mCallback);
					break;
				default:
					break;
				}
			}
			if (mPlayer != null && !isPreparing) {
				ALLog.e(".................mPlayer=" + mPlayer.getCurrentPosition());
				mPlayer.start();
				if (mCallback != null) {
					mCallback.onMusicPlay();
				}
				current = 1;
				if (isCountDownRequest) {
					current = getMusicDuration();
				}
				// Removing first keeps a single tick chain; with two chains the counter would step
				// twice a second.
				mHandler.removeCallbacks(mUpdateTimeTask);
				mHandler.post(mUpdateTimeTask);
			}
		}
	}

	private void doPlay(boolean sharedInstance) {
		if (mPlayer == null) {
			switch (mType) {
			case AL_MUSIC_TYPE_URI:
				build(mContext, mUri, mCallback);
				break;
			case AL_MUSIC_TYPE_STRING_PATH:
				build(mContext, mPath, mCallback);
				break;
			case AL_MUSIC_TYPE_RAW_SOURCE:
				build(mContext, resId, mCallback);
				break;
			default:
				break;
			}
		}
		if (mPlayer != null && !isPreparing) {
			mPlayer.start();
		}
	}

	private void doPause() {
		// Only a playing player is paused, so a second pause fires no extra onMusicPause; removing
		// the tick freezes the counter.
		if (null != mPlayer && !isPreparing) {
			if(mPlayer.isPlaying()){
				mPlayer.pause();
				mHandler.removeCallbacks(mUpdateTimeTask);
				if (mCallback != null) {
					mCallback.onMusicPause();
				}
			}
		}
	}

	/**
	 * Unlike doPlay, this neither rebuilds the player nor resets the counter, so the count goes on
	 * from where pause left it; with no player it does nothing.
	 */
	private void doResume() {
		if (null != mPlayer && !isPreparing) {
			if (mPlayer != null && !isPreparing) {
				mPlayer.start();
				if (mCallback != null) {
					mCallback.onMusicPlay();
				}
				mHandler.removeCallbacks(mUpdateTimeTask);
				mHandler.post(mUpdateTimeTask);
			}
		}
	}

}
