/*
 * Error listener for voice playback that does the same clean-up as the completion listener, except
 * that it does not stop the voice animation.
 */
package com.elvavan.cnmeach.activity;

import android.media.MediaPlayer;

class MyHomePageActivity$5
        implements MediaPlayer.OnErrorListener {
    final MyHomePageActivity activity;

    MyHomePageActivity$5(final MyHomePageActivity activity) {
        this.activity = activity;
    }

    public boolean onError(MediaPlayer paramMediaPlayer, int paramInt1,
                           int paramInt2) {
        this.activity.isPlayingVoice = false;
        this.activity.resetVoiceIcon();
        try {
            this.activity.playState = 0;
            this.activity.updatePlayState();
            this.activity.mediaPlayer.reset();
            this.activity.mediaPlayer.release();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        // Returning false tells MediaPlayer the error was not handled, so its completion listener
        // is then also called.
        return false;
    }
}
