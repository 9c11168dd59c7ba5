/*
 * Plays one audio source at a time through an Android MediaPlayer, from a file path, a Uri or a
 * raw resource. Each play call stops and releases the previous player, stores the source and its
 * type, and build creates a new player, prepares it asynchronously and starts it from the prepared
 * callback. While preparing, isPreparing keeps pause, resume and isPlaying away from the player. A
 * main-looper Handler reposts a progress task every second that reports a counter to the callback.
 * Stop, completion and error all go through doStop, which releases the player and cancels that
 * task.
 */
package com.talrera.lib.media.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;

/**
 * A MusicPlayer is built to play the specific music
 * 
 */
public class MusicPlayer implements IMusicPlayerEngine {
    /**
     * The host Context
     */
    private Context mContext;

    /**
     * The mediaplayer to play the music
     */
    private MediaPlayer mPlayer;

    /**
     * The period to call back update the music time
     */
    private final int UPDATE_MUSIC_TIME_PERIOD = 1000;

    /**
     * the handle to update music time
     */
    private Handler mHandler;

    /**
     * The callback notify player status
     */
    private IMusicPlayerCallback mCallback;

    /**
     * The flag play is preparing
     */
    public boolean isPreparing = false;

    /**
     * Init the source type is String_PATH
     */
    private MusicSourceType mType = MusicSourceType.AL_MUSIC_TYPE_STRING_PATH;

    /** The music file path */
    private String mPath;

    /** The music file uri */
    private Uri mUri;

    /** The music file resid */
    private int resId;

    /** The flag whether loop */
    private boolean isLooping;

    /** The current music time */
    private int current = 0;

    /**
     * When true, progress counts down from the duration in seconds instead of up from 1. doPlay
     * reads it to pick the start value, and each tick reads it again.
     */
    private boolean isCountDownRequest = false;

    public void setCountDownRequest(boolean isCountDownRequest) {
        this.isCountDownRequest = isCountDownRequest;
    }

    public MusicPlayer(Context context, IMusicPlayerCallback callback) {
        super();

        mContext = context;
        // Bound to the main looper, so the progress ticks and their callbacks run on the UI thread
        // whatever thread built this player.
        mHandler = new Handler(Looper.getMainLooper());
        mCallback = callback;
    }

    public void setCallback(IMusicPlayerCallback callback) {
        mCallback = callback;
    }

    /**
     * Adopts a player built elsewhere and gives it the current looping flag and both listeners. It
     * sets no data source and does not prepare or start it. Any failure is reported as
     * onMusicError.
     */
    public MediaPlayer build(MediaPlayer player, IMusicPlayerCallback callback) {

        mPlayer = player;
        if (mPlayer != null)
            try {
                mPlayer.setLooping(isLooping);
                mPlayer.setOnCompletionListener(new MusicCompletionListener());
                mPlayer.setOnErrorListener(new MusicErrorListener());

            }
            catch (Exception e) {
                e.printStackTrace();

                if (mCallback != null)
                    mCallback.onMusicError();
            }

        return null;
    }

    public MediaPlayer build() {
        // A fresh player for each build; play has already released the old one through doStop.
        mPlayer = new MediaPlayer();

        try {
            switch (this.mType) {
                case AL_MUSIC_TYPE_STRING_PATH: {
                    File mFile = new File(mPath);

                    // The stream is closed once the player has taken its descriptor.
                    FileInputStream fis = new FileInputStream(mFile);
                    try {
                        mPlayer.setDataSource(fis.getFD());
                    }
                    finally {
                        fis.close();
                    }
                    break;
                }
                case AL_MUSIC_TYPE_URI:
                    mPlayer.setDataSource(mContext, mUri);

                    break;
                case AL_MUSIC_TYPE_RAW_SOURCE: {
                    // A raw resource lies inside the packaged app file, so the player needs the
                    // start offset and length, not just the descriptor.
                    AssetFileDescriptor fd = mContext.getResources()
                            .openRawResourceFd(resId);

                    mPlayer.setDataSource(fd.getFileDescriptor(),
                            fd.getStartOffset(), fd.getLength());
                    // MediaPlayer allows the caller to close the descriptor once setDataSource
                    // returns.
                    fd.close();
                    break;
                }
                default:
                    break;
            }

            // Carries over a looping flag that was set before this player existed.
            mPlayer.setLooping(isLooping);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPreparing = false;
                    // doPlay refuses to start while isPreparing is true, so the flag must be
                    // cleared first.
                    doPlay();
                }
            });

            mPlayer.setOnCompletionListener(new MusicCompletionListener());
            mPlayer.setOnErrorListener(new MusicErrorListener());

            // isPreparing keeps isPlaying, pause and resume away from the player until it has
            // been prepared.
            isPreparing = true;
            mPlayer.prepareAsync();

        }
        catch (Exception e) {
            // A missing file, bad Uri or missing resource ends here and reaches the callback only
            // as onMusicError.
            e.printStackTrace();

            if (mCallback != null)
                mCallback.onMusicError();
        }

        return null;
    }

    @Override
    public void play(String path) {
        // doStop sends no onMusicStop, so switching tracks does not report a stop.
        doStop();

        this.mPath = path;
        mType = MusicSourceType.AL_MUSIC_TYPE_STRING_PATH;

        build();
    }

    @Override
    public void play(Uri MUSIC_URI) {
        doStop();

        this.mUri = MUSIC_URI;

        mType = MusicSourceType.AL_MUSIC_TYPE_URI;
        build();
    }

    @Override
    public void play(int id) {
        doStop();

        this.resId = id;

        mType = MusicSourceType.AL_MUSIC_TYPE_RAW_SOURCE;

        build();
    }

    @Override
    public void resume() {
        doResume();
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null && !isPreparing)
            return mPlayer.isPlaying();

        return false;
    }

    @Override
    public void stop() {
        doStop();

        // Unlike doStop, this public stop also tells the callback.
        if (mCallback != null)
            mCallback.onMusicStop();
    }

    /** 在不需要回调时，可静默停止播放 */
    public void stopNoCallback() {
        doStop();
    }

    @Override
    public void pause() {
        doPause();
    }

    @Override
    public int getMusicDuration() {
        if (mPlayer != null) {
            // getDuration gives milliseconds and integer division truncates before rounding, so
            // 185900 ms gives 185 seconds.
            return Math.round(mPlayer.getDuration() / 1000);
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Milliseconds, unlike getMusicDuration, which gives seconds.
        if (mPlayer != null)
            return Math.round(mPlayer.getCurrentPosition());
        return 0;
    }

    @Override
    public String getMusicPath() {
        String path = null;

        switch (mType) {
            case AL_MUSIC_TYPE_STRING_PATH:
                path = mPath;
                break;
            case AL_MUSIC_TYPE_URI:
                // Only the path part of the Uri is returned; for a raw resource the result stays
                // null.
                path = mUri.getPath();
                break;
            case AL_MUSIC_TYPE_RAW_SOURCE:
                break;
            default:

                break;
        }

        return path;
    }

    @Override
    public void setLooping(boolean loop) {
        // Kept in the field so players built later by build also get it.
        this.isLooping = loop;

        if (mPlayer != null)
            mPlayer.setLooping(this.isLooping);
    }

    @Override
    public boolean isLooping() {
        // With no player this is false even if looping was requested.
        if (mPlayer != null)
            return mPlayer.isLooping();

        return false;
    }

    private void doStop() {
        if (mPlayer != null) {
            try {
                // If stop throws, the return in catch still runs finally, so the player is reset,
                // released and set to null, and the progress task is removed in both cases.
                mPlayer.stop();
            }
            catch (IllegalStateException e) {
                return;
            }
            finally {
                mHandler.removeCallbacks(mUpdateTimeTask);
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    private void doPlay() {
        // Since isPlaying is false while preparing, this only starts a prepared player that is not
        // already running.
        if (!isPlaying() && mPlayer != null && !isPreparing) {
            mPlayer.start();

            if (mCallback != null)
                mCallback.onMusicPlay();
            // Counting up, a 30 s track reports 1, 2, 3 and so on; counting down it reports 30, 29
            // and so on.
            current = 1;
            if (isCountDownRequest)
                current = getMusicDuration();
            mHandler.removeCallbacks(mUpdateTimeTask);
            // Posted at once, so the first report comes immediately and then one every 1000 ms.
            mHandler.post(mUpdateTimeTask);
        }
    }

    private enum MusicSourceType {
        AL_MUSIC_TYPE_STRING_PATH,
        AL_MUSIC_TYPE_URI,
        AL_MUSIC_TYPE_RAW_SOURCE
    }

    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            // The counter moves only while a callback and player exist. The task reschedules
            // itself every time and ends only when removeCallbacks runs.
            if (mCallback != null && mPlayer != null) {
                mCallback.onMusicProgressChanged(current);
                if (isCountDownRequest)
                    current--;
                else
                    current++;
            }

            mHandler.postDelayed(this, UPDATE_MUSIC_TIME_PERIOD);
        }
    };

    /**
     * Changes which source field build and getMusicPath read; it does not rebuild the player.
     */
    public void setmType(MusicSourceType type) {
        mType = type;
    }

    public class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer player) {
            // Only a track that is not looping is torn down and reported as stopped.
            if (!isLooping) {
                doStop();

                if (mCallback != null) {
                    mCallback.onMusicStop();
                }
            }
        }
    }

    public class MusicErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The player is released before the callback is told, so a callback that queries this
            // object finds no player.
            doStop();

            if (mCallback != null) {
                mCallback.onMusicError();
            }

            return false;
        }

    }

    private void doPause() {
        if (mPlayer != null && !isPreparing) {
            // A player that is already paused is left alone, so two pauses in a row send a single
            // onMusicPause.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();

                mHandler.removeCallbacks(mUpdateTimeTask);

                if (mCallback != null) {
                    mCallback.onMusicPause();
                }
            }
        }
    }

    private void doResume() {
        if (mPlayer != null && !isPreparing) {
            // current is not reset, so after a pause the progress counter carries on from where it
            // stopped.
            mPlayer.start();

            if (mCallback != null)
                mCallback.onMusicPlay();

            mHandler.removeCallbacks(mUpdateTimeTask);
            mHandler.post(mUpdateTimeTask);
        }
    }
}
