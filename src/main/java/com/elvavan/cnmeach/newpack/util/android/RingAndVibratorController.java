/*
 * Plays a raw sound resource and/or a vibration pattern chosen by a SystemSettingsState. The
 * public playRingAndVibrate overloads switch on the state: SOUND_AND_VIBRATION_ALL_ON plays both,
 * SOUND_ONLY plays the ring, VIBRATION_ONLY vibrates, and MUTE_TIME and
 * SOUND_AND_VIBRATION_ALL_OFF do nothing. Each private playrRing variant first calls stopPlayRing,
 * so the mediaPlayer field holds at most one player at a time. Its completion and error listeners
 * release the player and clear the field, so a later stopPlayRing finds null.
 */
package com.elvavan.cnmeach.newpack.util.android;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.elvavan.cnmeach.newpack.util.android.SystemNotificationEnvConfig.SystemSettingsState;

public class RingAndVibratorController {
    private final String TAG = "RingAndVibratorController";
    
    /**
     * Obtained once in the constructor from the Context passed in.
     */
    private Vibrator mVibrator;
    private MediaPlayer mediaPlayer = null;
    
    private static RingAndVibratorController instance;
    
    /**
     * The resource id the no-argument playrRing passes to MediaPlayer.create; it stays 0 until
     * setDefaultRing is called.
     */
    private int defaultRing = 0;
    
    public void setDefaultRing(int defaultRing){
        this.defaultRing = defaultRing;
    }
    
    public int getDefaultRing(){
        return defaultRing;
    }
    
    private Context ctx;
    
    /**
     * The constructor is public, so instances made here are separate from the shared one and each
     * has its own mediaPlayer.
     */
    public RingAndVibratorController(Context ctx) {
        this.ctx=ctx;
        mVibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE); 
    }
    
    /**
     * The Context is used only on the first call; Contexts passed on later calls are ignored.
     */
    public static RingAndVibratorController getInstance(Context ctx) {
        if(instance==null) {
            instance=new RingAndVibratorController(ctx);
        }

        return instance;
    }

    private void playrRing() {
        stopPlayRing();
        // MediaPlayer.create returns null when it cannot prepare the resource; then nothing plays
        // and the field stays null.
        mediaPlayer = MediaPlayer.create(ctx,defaultRing);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // By the time this runs, stopPlayRing may already have released the player and
                    // cleared the field; the null check avoids a second release.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }

            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    // Returning false makes MediaPlayer also call the completion listener; since
                    // the field is null by then, that listener does nothing more.
                    return false;
                }
            });
            mediaPlayer.start();
        }
    }
    
    private void playrRing(int ring) {
        // Stops and releases any current player before starting the new ring.
        stopPlayRing();
        mediaPlayer = MediaPlayer.create(ctx,ring);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }

            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    return false;
                }
            });
            mediaPlayer.start();
        }
    }
    
    /**
     * With isLoop true the player does not complete on its own, so the completion listener never
     * fires and the ring keeps playing until stopPlayRing is called.
     */
    private void playrRing(int ring,boolean isLoop) {
        stopPlayRing();
        mediaPlayer = MediaPlayer.create(ctx,ring);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }

            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    return false;
                }
            });
            mediaPlayer.setLooping(isLoop);
            mediaPlayer.start();
        }
    }

    private void playVibrate() {
        // Android reads the pattern as off/on pairs: wait 300 ms, vibrate 100 ms, pause 300 ms,
        // vibrate 100 ms, 800 ms in all. A repeat index of -1 plays it once.
        long[] vibrate = {300, 100, 300, 100};
        mVibrator.vibrate(vibrate,-1);
    }
    
    private void playVibrate(long[] vibrate) {
        // The caller's pattern is used as given, with the same off/on reading and no repeat.
        mVibrator.vibrate(vibrate,-1);
    }

    /**
     * The switch has no case for MUTE_TIME or SOUND_AND_VIBRATION_ALL_OFF, so those states play
     * nothing.
     */
    public void playRingAndVibrate(SystemSettingsState stage,int ring) {
        switch (stage) {
            case SOUND_AND_VIBRATION_ALL_ON:
                playrRing(ring);
                playVibrate();
                break;
            case SOUND_ONLY:
                playrRing(ring);
                break;
            case VIBRATION_ONLY:
                playVibrate();
                break;
        }
    }
    
    public void playRingAndVibrate(SystemSettingsState stage,int ring,boolean isLoop) {
        switch (stage) {
            case SOUND_AND_VIBRATION_ALL_ON:
                playrRing(ring,isLoop);
                playVibrate();
                break;
            case SOUND_ONLY:
                playrRing(ring,isLoop);
                break;
            case VIBRATION_ONLY:
                playVibrate();
                break;
        }
    }

    public void playRingAndVibrate(SystemSettingsState stage) {
        switch (stage) {
            case SOUND_AND_VIBRATION_ALL_ON:
                playrRing();
                playVibrate();
                break;
            case SOUND_ONLY:
                playrRing();
                break;
            case VIBRATION_ONLY:
                playVibrate();
                break;
        }
    }
    
    /**
     * The custom pattern replaces the default 300/100/300/100 only in the vibration cases;
     * SOUND_ONLY ignores it.
     */
    public void playRingAndVibrate(SystemSettingsState stage,int ring,long[] vibrate) {
        switch (stage) {
            case SOUND_AND_VIBRATION_ALL_ON:
                playrRing(ring);
                playVibrate(vibrate);
                break;
            case SOUND_ONLY:
                playrRing(ring);
                break;
            case VIBRATION_ONLY:
                playVibrate(vibrate);
                break;
        }
    }

    /**
     * isPlaying throws IllegalStateException if the player is in an error state; that is caught
     * here. reset then release frees the native player before the field is cleared.
     */
    public void stopPlayRing() {
        try {
            if (mediaPlayer != null) {              
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

}
