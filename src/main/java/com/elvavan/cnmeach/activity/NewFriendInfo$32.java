/*
 * Playback-error listener that does the same reset as the completion listener, except that it does
 * not stop the voice animation.
 */
package com.elvavan.cnmeach.activity;

import android.media.MediaPlayer;

class NewFriendInfo$32 implements MediaPlayer.OnErrorListener {
   final NewFriendInfo this$0;

   NewFriendInfo$32(NewFriendInfo activity) {
      this.this$0 = activity;
   }

   @Override
   public boolean onError(MediaPlayer player, int what, int extra) {
      try {
         this.this$0.playState = 0;
         this.this$0.resetPlayButton();
         this.this$0.voiceView.setState(0);
         this.this$0.mediaPlayer.reset();
         this.this$0.mediaPlayer.release();
      } catch (Exception e) {
         e.printStackTrace();
      }
      // Returning false tells MediaPlayer the error was not handled, so it then calls the
      // completion listener, if one is set.
      return false;
   }
}
