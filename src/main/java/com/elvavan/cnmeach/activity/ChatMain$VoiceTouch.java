/*
 * Turns press, drag and release on the voice button into a recording session in ChatMain. Down
 * sets isVoiceMode, stamps startTime, shows the popup, pauses music and starts the recorder in
 * App.AUDIO_PATH. Move turns isVoiceMode and the two popup hints on or off depending on the
 * finger's height. Up or cancel stops recording and dismisses the popup, and unless isSmileMode is
 * set it sends the file if the press lasted at least two whole seconds and isVoiceMode is still
 * on. ChatMain's startTime, endTime, isVoiceMode and tempFile carry the state from one event to
 * the next.
 */
package com.elvavan.cnmeach.activity;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.MyToastUtil;

import java.io.File;
import com.elvavan.xiaolianai.R;

/**
 * Hold-to-talk touch handler for the voice button. Press starts a recording, dragging above the
 * button arms cancel, and releasing or cancelling ends it.
 */
class ChatMain$VoiceTouch implements OnTouchListener {
   final ChatMain chatMain;

   ChatMain$VoiceTouch(ChatMain main) {
      this.chatMain = main;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      // ACTION_DOWN resets voice mode and stamps the start time that the release
      // branch uses to measure length.
      if(event.getAction() == MotionEvent.ACTION_DOWN) {
         this.chatMain.isVoiceMode = true;
         this.chatMain.startTime = System.currentTimeMillis();
         this.chatMain.showRecordPopup();
         this.chatMain.pauseBgm();
         // Stop any playing voice message so it does not end up in the new recording.
         if(this.chatMain.msgUtil != null) {
            this.chatMain.msgUtil.stopVoicePlayback();
         }

         // Failures while checking storage or starting the recorder are only printed. The popup
         // stays up, and release still takes its usual path.
         try {
            // Without external storage, the user gets a
            // toast and background music resumes, because no recording can start.
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
               MyToastUtil.getInstance().showToastOnCenter(this.chatMain.getString(R.string.no_storage));
               this.chatMain.tryResumeBgm();
            } else {
               // Create the voice directory first so the recorder has somewhere to write its file.
               this.chatMain.tempFile = new File(App.AUDIO_PATH);
               if(!this.chatMain.tempFile.exists()) {
                  this.chatMain.tempFile.mkdirs();
               }

               this.chatMain.initRecorder(App.AUDIO_PATH);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else if(event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
         if(event.getAction() == MotionEvent.ACTION_MOVE) {
            // dragging above the button switches to the cancel hint
            Float y = Float.valueOf(event.getY());
            // A negative y means the finger is above the view's top edge. Leaving voice mode there
            // means the release will not send.
            if(y.floatValue() < 0.0F) {
               this.chatMain.isVoiceMode = false;
               // In the cancel zone popupRight replaces popupLeft. Moving back below the edge
               // swaps them again and turns sending back on.
               this.chatMain.popupLeft.setVisibility(View.GONE);
               this.chatMain.popupRight.setVisibility(View.VISIBLE);
            } else {
               this.chatMain.isVoiceMode = true;
               this.chatMain.popupLeft.setVisibility(View.VISIBLE);
               this.chatMain.popupRight.setVisibility(View.GONE);
            }
         }
      } else {
         // If the popup was already closed, the recording counts as cancelled.
         if(!this.chatMain.popupWindow.isShowing()) {
            this.chatMain.isVoiceMode = false;
         }

         // Clear pending recording-related messages before the popup closes, so none fire after
         // release.
         this.chatMain.uiHandler.removeMessages(2);
         this.chatMain.msgHandler.removeMessages(0);
         // stopRecording runs even when no recorder was started, for example when storage was
         // missing.
         this.chatMain.stopRecording();
         this.chatMain.popupWindow.dismiss();
         // In smile mode the release ends here: music stays paused, nothing is sent and no toast
         // appears.
         if(!this.chatMain.isSmileMode) {
            this.chatMain.tryResumeBgm();
            this.chatMain.endTime = System.currentTimeMillis();
            // Whole seconds, rounded down. For example, 1999 ms gives 1, which is too short, and
            // 2000 ms gives 2, which is sent.
            long seconds = (this.chatMain.endTime - this.chatMain.startTime) / 1000L;
            if(seconds > 1L) {
               // Send only if a file was actually recorded and the finger was not released in the
               // cancel zone.
               if(this.chatMain.audioRecorder != null && this.chatMain.audioRecorder.getOutPutFile() != null && this.chatMain.audioRecorder.getOutPutFile().exists() && this.chatMain.isVoiceMode) {
                  // The length sent is getRecordSeconds(), not the seconds computed above.
                  this.chatMain.sendAudioMessage(this.chatMain.audioRecorder.getOutPutPath(), this.chatMain.getRecordSeconds());
               }
            } else {
               // Short presses get this toast whatever isVoiceMode is, so a quick release in the
               // cancel zone still shows it.
               MyToastUtil.getInstance().showToastOnCenter(this.chatMain.getString(R.string.record_too_short));
            }
         }
      }

      // Returning false lets the view's normal touch handling continue.
      return false;
   }
}
