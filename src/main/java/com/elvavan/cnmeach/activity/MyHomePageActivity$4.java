/*
 * Completion listener for voice playback that clears the activity's playing flag and icon, sets
 * the play state to 0 and refreshes it, frees the media player and stops the voice animation.
 */
package com.elvavan.cnmeach.activity;

import android.media.MediaPlayer;

import com.elvavan.cnmeach.newpack.util.animation.AnimationUtils;

class MyHomePageActivity$4
        implements MediaPlayer.OnCompletionListener {
    final MyHomePageActivity activity;

    MyHomePageActivity$4(final MyHomePageActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer paramMediaPlayer) {
        // The flag and icon are reset outside the try, so they change even if a player call
        // throws.
        this.activity.isPlayingVoice = false;
        this.activity.resetVoiceIcon();
        try {
            this.activity.playState = 0;
            this.activity.updatePlayState();
            // Reset comes before release, and after release the player cannot be reused. If either
            // call throws, the animation stop below is skipped.
            this.activity.mediaPlayer.reset();
            this.activity.mediaPlayer.release();
            AnimationUtils.stopVoiceAnimation();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
