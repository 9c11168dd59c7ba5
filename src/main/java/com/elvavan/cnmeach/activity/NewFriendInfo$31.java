/*
 * Playback-completion listener that returns NewFriendInfo's voice UI to idle: playState and the
 * voice view go to 0, the play button is reset, the shared mediaPlayer is reset and released, and
 * the voice animation stops.
 */
package com.elvavan.cnmeach.activity;

import android.media.MediaPlayer;

import com.elvavan.cnmeach.newpack.util.animation.AnimationUtils;

class NewFriendInfo$31 implements MediaPlayer.OnCompletionListener {
   final NewFriendInfo this$0;

   NewFriendInfo$31(NewFriendInfo activity) {
      this.this$0 = activity;
   }

   @Override
   public void onCompletion(MediaPlayer player) {
      // Exceptions are only printed, so a failing step leaves the earlier changes in place and
      // skips the later ones.
      try {
         this.this$0.playState = 0;
         this.this$0.resetPlayButton();
         this.this$0.voiceView.setState(0);
         this.this$0.mediaPlayer.reset();
         this.this$0.mediaPlayer.release();
         AnimationUtils.stopVoiceAnimation();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
