/*
 * Handles the end of a voice recording for the chat screen by reacting to recorder callbacks and
 * driving the owning ChatMain. Amplitude callbacks are forwarded to the screen's message handler
 * as what=0 messages carrying the volume. When recording stops, the clip is checked for length and
 * existence, and the voice message is sent only in voice mode while connected. The other callbacks
 * do nothing.
 */
package com.elvavan.cnmeach.activity;

import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.android.media.audio.recorder.ALAudioRecordCallback;
import com.elvavan.cnmeach.newpack.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;

class ChatMain$AacRecord implements ALAudioRecordCallback {
    final ChatMain main;

    ChatMain$AacRecord(ChatMain main) {
        super();
        this.main = main;
    }

    @Override
    public void onAudioError(ALAudioRecorder.ALAudioRecordErroCode code) {
    }

    @Override
    public void onAudioAmplitudeChanged(int volume) {
        // Posts through the handler so the volume reaches ChatMain's handler code, with arg1
        // holding the level.
        Message message = this.main.msgHandler.obtainMessage();
        message.what = 0;
        message.arg1 = volume;
        this.main.msgHandler.sendMessage(message);
    }

    @Override
    public void onAudioMaxDurationReached() {
    }

    @Override
    public void onAudioProgressChanged(int progress) {
    }

    @Override
    public void onRecording() {
    }

    @Override
    public void onRecordStop() {
        // Detaching the touch listener first means presses during this teardown are not handled;
        // it is restored at the end whatever branch runs.
        this.main.voiceButton.setOnTouchListener(null);
        // Drops queued amplitude updates so no stale volume is shown after the popup closes.
        this.main.msgHandler.removeMessages(0);
        this.main.stopRecording();
        this.main.popupWindow.dismiss();
        if(!this.main.isSmileMode) {
            this.main.endTime = System.currentTimeMillis();
            // recordings of one second or less are rejected
            if((this.main.endTime - this.main.startTime) / 1000 <= 1) {
                MyToastUtil.getInstance().showToastOnCenter(this.main.getString(R.string.record_too_short));
            }
            else if(this.main.audioRecorder != null && this.main.audioRecorder.getOutPutFile().exists()) {
                if(this.main.isVoiceMode && App.isConnected()) {
                    this.main.sendAudioMessage(this.main.audioRecorder.getOutPutPath(), this.main.getRecordSeconds());
                }
            }
        }

        this.main.voiceButton.setOnTouchListener(this.main.voiceTouchListener);
    }
}
