/*
 * Handler that switches on message.what. 0 updates the popup volume bar, 1 finishes a recording
 * and sends it, 2 and 3 pause and resume background music, and 10243 opens the gift page and
 * broadcasts ACTION_NOTIFY_ONLINE. Built with the no-argument Handler constructor, so it is bound
 * to the looper of the thread that creates it.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.dalrira.Events;

/**
 * Handler for recording volume, end of recording, share checks, music resume and the online
 * notice.
 */
class ChatMain$RecordHandler extends Handler {
    final ChatMain main;

    ChatMain$RecordHandler(ChatMain main) {
        super();
        this.main = main;
    }

    @Override
    public void handleMessage(Message message) {
        int progress;
        Intent intent = new Intent();
        switch(message.what) {
            case 0: {
                // Volume is scaled and capped at 100. For example, arg1 16384 gives 50, and 40000
                // gives 122, which is capped to 100.
                progress = message.arg1 * 100 / 32768;
                if(progress > 100) {
                    progress = 100;
                }

                // popupProgress is checked for null, so volume messages that arrive while it is
                // unset are dropped.
                if(this.main.popupProgress != null) {
                    this.main.popupProgress.setProgress(progress);
                }

                break;
            }
            case 1: {
                // The receiver is recreated and the popup closed before music resumes and the
                // audio is sent.
                this.main.stopRecording();
                this.main.popupWindow.dismiss();
                this.main.tryResumeBgm();
                // The audio is sent only if the recorder exists and its output file was written.
                // Otherwise the recording is dropped without notice after the popup closes.
                if(this.main.audioRecorder != null && this.main.audioRecorder.getOutPutFile().exists()) {
                    this.main.sendAudioMessage(this.main.audioRecorder.getOutPutPath(), this.main.getRecordSeconds());
                }

                // Message 604 is queued on uiHandler after delayMedium milliseconds.
                this.main.uiHandler.sendEmptyMessageDelayed(604, this.main.delayMedium);
                break;
            }
            case 2: {
                this.main.pauseBgm();
                break;
            }
            case 3: {
                this.main.tryResumeBgm();
                break;
            }
            case 10243: {
                // The gift category page opens first, then the online broadcast is sent.
                this.main.openGiftCategory();
                intent.setAction(Events.ACTION_NOTIFY_ONLINE);
                this.main.sendBroadcast(intent);
                break;
            }
        }
    }
}
