/*
 * Drives a popup for recording, replaying and saving a short voice clip. Holding the talk button
 * starts a recorder that writes a timestamp-named .aac file under the save directory. Releasing it
 * stops the recorder, and a clip of at least two whole seconds swaps the talk button for the save
 * buttons and a play button. Recorder and player callbacks update the shared recordSecond and the
 * time label, and saving stores or broadcasts the clip through ALAudioRecordManager before
 * notifying the caller. Dismissing the popup resets the views and stops any recorder or player,
 * while the activity lifecycle listener pauses playback or releases everything.
 */
package com.elvavan.cnmeach.newpack.util.audio.record;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.android.ALSdcardUtils;
import com.elvavan.cnmeach.newpack.android.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.util.android.ALFileManager;
import com.elvavan.cnmeach.newpack.util.android.media.audio.recorder.ALAudioRecordCallback;
import com.elvavan.cnmeach.newpack.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.AdtsMixRecoder;
import com.elvavan.cnmeach.newpack.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.newpack.util.popwindow.ALPopWindowUtils;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import net.dalrira.Events;
import net.dalrira.Message;

public class ALAudioRecordTask implements ALAudioRecordCallback, ALAudioPlayTask.ALAudioPlayTaskCallback,
        PopupWindow.OnDismissListener, ActivityManager.ActivityLifeCycleListener {
    private final String                    TAG                 = ALAudioRecordTask.class.getSimpleName();

    private final String                    SUFIX               = ".aac";
    private final String                    DEFAULT_SAVE_PATH   = App.AUDIO_PATH;
    /**
     * 1000 * 60 * 5 = 300000 ms, five minutes; it is passed to whichever recorder starts, and
     * setMaxDuration changes it for the next recording.
     */
    private final int                       DEFAULT_MAX_DURATION = 1000 * 60 * 5;

    private ALAudioRecordTaskInfo           info                = null;
    private BaseActivity                    mContext;

    private ALAudioPlayTask                 mPlayTask;
    private ALAudioRecordTaskCallback       mSaveCallback;
    private ALAudioRecorder                 mRecord;

    private String                          mTimerFormat;

    private String                          filePath;
    private String                          fileName;

    private int                             mxa_duration = DEFAULT_MAX_DURATION;

    private String                          savePath            = DEFAULT_SAVE_PATH;
    private long                            startTime           = 0;
    /**
     * Set by resetView, so that a player stop reported afterwards only clears the flag instead of
     * showing the play button again; showRecordWindow and a long enough recording clear it.
     */
    private boolean                         isRecallRequest     = false;

    /**
     * Whole seconds of the latest recording, as reported by onAudioProgressChanged; it is the
     * saved length, the value passed to the callback, and what the label shows again after
     * playback or an activity pause.
     */
    private int                             recordSecond        = 0;

    private AdtsMixRecoder                  aacRecorder;
    private String                          aacFilePath;
    /**
     * Selects the AdtsMixRecoder branch in doRecordStart; it starts false and this class never
     * assigns it, so recording goes through ALAudioRecorder.
     */
    private boolean                         isRecordingAacRequest = false;

    /**
     * When true, doSave stores the clip path and length in preferences and then either broadcasts
     * the clip or sets the upload state flag.
     */
    private boolean                         isAutoProccess      = true;

    /**
     * When true, doSave dismisses the popup after notifying the callback.
     */
    private boolean                         isAutoDismissRequest = true;

    /**
     * The popup is built at construction, so its views and listeners exist before any setter runs;
     * mSaveCallback is still null during initTask, which only wires listeners.
     */
    public ALAudioRecordTask(BaseActivity context) {
        mContext = context;
        info = ALPopWindowUtils.showRecordWindow(mContext, false);
        initTask();
    }

    public ALAudioRecordTask(BaseActivity context, ALAudioRecordTaskCallback audioSaveCallback) {
        this(context);
        mSaveCallback = audioSaveCallback;
    }

    public void setSecondInfo(String info) {
        this.info.setSecondInfo(info);
    }

    public void setPostiveButtonName(String name) {
        info.setPostiveButtonName(name);
    }

    public void setNegativeButtonName(String name) {
        info.setNegativeButtonName(name);
    }

    public void setMaxDuration(int max_duration_ms) {
        this.mxa_duration = max_duration_ms;
    }

    public int getMaxDuration() {
        return mxa_duration;
    }

    public void dismiss() {
        if (info != null) {
            if (info.getWindow() != null) {
                info.getWindow().dismiss();
            }
        }
    }

    public boolean isShowing() {
        // Returns false when no popup info was created.
        return info != null ? info.getWindow().isShowing() : false;
    }

    public void setAutoProccess(boolean isAutoProccess) {
        this.isAutoProccess = isAutoProccess;
    }

    public boolean isAutoProccess() {
        return isAutoProccess;
    }

    public boolean isAutoDismissRequest() {
        return isAutoDismissRequest;
    }

    public void setAutoDismissRequest(boolean isAutoDismissRequest) {
        this.isAutoDismissRequest = isAutoDismissRequest;
    }

    /**
     * 初始化 UI 与事件
     */
    private void initTask() {
        // Each view is optional in the popup layout, so listeners go only on those present; the
        // talk button takes a touch listener because recording follows press and release, not
        // clicks.
        if (info.getPlayView() != null) {
            info.getPlayView().setOnClickListener(playListener);
        }

        if (info.getPressToRecallView() != null) {
            info.getPressToRecallView().setOnClickListener(pressToRecallListener);
        }

        if (info.getPressToSaveView() != null) {
            info.getPressToSaveView().setOnClickListener(pressToSaveListener);
        }

        if (info.getCloseIconView() != null) {
            info.getCloseIconView().setOnClickListener(iconCloseListener);
        }

        if (info.getPressToTalkView() != null) {
            info.getPressToTalkView().setOnTouchListener(pressToTalkListener);
        }

        info.getWindow().setOnDismissListener(this);
        mTimerFormat = mContext.getResources().getString(R.string.timer_format);
        // Registers with the shared ActivityManager, so that onActivityPause stops playback and
        // onActivityFinish releases the recorders.
        ActivityManager.getActivityManager().setActivityLifeCycleListener(this);
    }

    private void showPressToTalkButton() {
        showView(info.getPressToTalkView());
    }

    private void hidePressToTalkButton() {
        hideView(info.getPressToTalkView());
    }

    private void showPressToSaveButtonLayout() {
        showView(info.getSaveButtonLayout());
    }

    private void hidePressToSaveButtonLayout() {
        hideView(info.getSaveButtonLayout());
    }

    private void showPlayButton() {
        showView(info.getPlayView());

        setViewBackground(info.getPlayView(), R.drawable.bomb_botton_play);
    }

    /**
     * 播放完毕后，重置时间
     */
    private void resetRecordTime() {
        // Shows the recorded length rather than the final playback position; for recordSecond 125
        // the format gets 2 minutes and 5 seconds.
        String timeStr = String.format(mTimerFormat, (recordSecond / 60), (recordSecond % 60));
        info.getRecordTimeView().setText(timeStr);
    }

    private void hidePlayButton() {
        hideView(info.getPlayView());
    }

    private void showStopButton() {
        showView(info.getPlayView());

        setViewBackground(info.getPlayView(), R.drawable.bomb_botton_stop);
    }

    /**
     * 显示当前的声音波动率
     * 
     * @param percent
     */
    private void updateRecordingBeat(int percent) {
        info.getRecordingBeatView().setProgress(percent);
    }

    /**
     * 显示录音的时间
     * 
     * @param time
     */
    private void updateAudioTime(int time) {
        // For time 75 the timer format receives 1 minute and 15 seconds.
        String timeStr = String.format(mTimerFormat, (time / 60), (time % 60));
        info.getRecordTimeView().setText(timeStr);
    }

    private void resetAudioTime() {
        info.getRecordTimeView().setText("");
    }

    /**
     * 展示录音界面
     * 
     * @param parent
     */
    public void showRecordWindow(View parent) {
        if (parent != null) {
            info.getWindow().showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
            if (mSaveCallback != null) {
                mSaveCallback.onWindowShowed();
            }
            // Cleared after showing, so that when playback in this session stops, the play button
            // comes back.
            isRecallRequest = false;
        }
    }

    /**
     * Stops any recorder or player still running, then drops the references.
     */
    public void release() {
        reseatPlayer();
        if (mRecord != null && mRecord.isRecording()) {
            mRecord.stop();
        }
        // Nulling the references makes later doRecordDone, doPlay or doWindowClose calls skip
        // their stop steps.
        mRecord = null;
        mPlayTask = null;
        if (aacRecorder != null) {
            aacRecorder.stopWorking();
        }
        aacRecorder = null;
    }

    public void setSaveCallback(ALAudioRecordTaskCallback callback) {
        this.mSaveCallback = callback;
    }

    public void resetView() {
        // Set before reseatPlayer stops playback, so any onMusicStop reported after this leaves
        // the reset views alone.
        isRecallRequest = true;

        reseatPlayer();
        resetAudioTime();
        hidePressToSaveButtonLayout();
        showPressToTalkButton();
        hidePlayButton();

        // With the path cleared, play and save point at no clip until a new recording completes.
        filePath = "";
        fileName = "";
    }

    private View.OnClickListener iconCloseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (info.getWindow() != null) {
                info.getWindow().dismiss();
            }
        }
    };

    private void doSave() {
        // Stops playback, so the clip is not still playing when the popup closes.
        reseatPlayer();

        if (isAutoProccess) {
            ALAudioRecordManager.saveAudioPath(filePath);
            ALAudioRecordManager.savePersonInfoAudioPath(filePath);
            ALAudioRecordManager.setAudioLen(recordSecond);
            // When sending is enabled, a broadcast carries a Message with the path, the file name
            // and the length in seconds as text; otherwise the upload state flag is stored as
            // true.
            if (App.isSendDataEnable()) {
                Intent i = new Intent(Events.ACTION_REQUEST_TO_UPDATE_MY_VOICE_INTRODUCE_MESSAGE);
                Message msg = new Message();
                msg.setType(Message.INTRODECE_AUDIO_MSG);
                msg.setFilePath(filePath);
                msg.setFileName(fileName);
                msg.setRecLen("" + recordSecond);
                i.putExtra("msg", msg);
                mContext.sendBroadcast(i);
                ALLog.e("=====>  fileUrl=" + filePath + ",fileName=" + fileName + ",viewId=" + filePath + ",len=" + recordSecond);
            } else {
                ALAudioRecordManager.setUploadAudioState(true);
            }
        } else {
            App.isSendDataEnable();
        }

        // The callback runs before the dismiss below because dismissing leads through onDismiss to
        // resetView, which blanks filePath.
        if (mSaveCallback != null) {
            mSaveCallback.onAudioSaved(filePath, recordSecond);
        }

        if (isAutoDismissRequest) {
            info.getWindow().dismiss();
        }
    }

    private View.OnClickListener playListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            doPlay();
        }
    };

    private View.OnClickListener pressToRecallListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            resetView();
        }
    };

    private View.OnClickListener pressToSaveListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            doSave();
        }
    };

    private void doPlay() {
        // Works as a toggle: a playing task is stopped and dropped, and a missing one is created
        // for the current filePath and started; an existing task that is not playing is left as it
        // is.
        if (mPlayTask != null) {
            if (mPlayTask.isPlaying()) {
                mPlayTask.stop();
                mPlayTask = null;
            }
        } else {
            mPlayTask = new ALAudioPlayTask(mContext, filePath, this);
            mPlayTask.Play();
        }
    }

    private void reseatPlayer() {
        if (mPlayTask != null) {
            if (mPlayTask.isPlaying()) {
                mPlayTask.stop();
            }
            mPlayTask = null;
        }
    }

    private View.OnTouchListener pressToTalkListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            doPressToTalk(event.getAction());
            // Returning false leaves the event to the view's own handling.
            return false;
        }
    };

    private void doPressToTalk(int event) {
        switch (event) {
        // Only down, up and cancel matter, and moves inside the button keep recording; cancel
        // counts as a release, so a gesture taken over by a parent still stops the recorder.
        case android.view.MotionEvent.ACTION_DOWN:
            doRecordStart();
            break;
        case android.view.MotionEvent.ACTION_UP:
        case android.view.MotionEvent.ACTION_CANCEL:
            doRecordDone();
            break;
        default:
            break;
        }
    }

    private void doRecordStart() {
        // When external storage is unavailable, nothing starts and the timer label is not reset.
        if (ALSdcardUtils.isExtStorageAvailable()) {
            if (!ALFileManager.isFileExsit(savePath)) {
                ALFileManager.createFile(savePath);
            }

            // Both paths are cleared so a start that produces nothing cannot leave the previous
            // clip as the one to save.
            filePath = null;
            aacFilePath = null;
            // The name is the current time in milliseconds plus .aac, and startTime is taken at
            // the same moment for the length check in doRecordDone.
            String fileName = System.currentTimeMillis() + SUFIX;
            this.fileName = fileName;
            startTime = System.currentTimeMillis();

            if (isRecordingAacRequest) {
                // The slash is added because the AAC path is built by plain concatenation; for
                // savePath "/a/audio" and name "123.aac" the file becomes "/a/audio/aac123.aac".
                if (!savePath.endsWith("/")) {
                    savePath = savePath + "/";
                }
                aacFilePath = savePath + "aac" + fileName;
                aacRecorder = new AdtsMixRecoder(aacFilePath, this);
                aacRecorder.setMaxDuration(mxa_duration);
                aacRecorder.startWorking();

            } else {
                mRecord = new ALAudioRecorder(mContext, savePath, fileName, mxa_duration, this);
                mRecord.start();
            }
            updateAudioTime(0);
        }
    }

    private void doRecordDone() {
        // Reached both from a release or cancel of the talk button and from the recorder's
        // onRecordStop; the path is read before stop, and the reference is nulled so a second call
        // stops nothing.
        if (mRecord != null) {
            filePath = mRecord.getFilePath();
            mRecord.stop();
            mRecord = null;
        }

        if (aacRecorder != null) {
            aacRecorder.stopWorking();
            aacRecorder = null;
        }

        // In AAC mode the clip counts only if its file was actually written.
        if (isRecordingAacRequest && ALFileManager.isFileExsit(aacFilePath)) {
            filePath = aacFilePath;
        }

        updateRecordingBeat(0);

        long endTime = System.currentTimeMillis();
        // Integer division truncates: 1900 ms gives 1 and is rejected with a toast, while 2100 ms
        // gives 2 and offers saving, so a clip needs at least two whole seconds.
        long ts = (endTime - startTime) / 1000;
        if (ts > 1) {
            showPressToSaveButtonLayout();
            hidePressToTalkButton();
            showPlayButton();
            isRecallRequest = false;
        } else {
            MyToastUtil.getInstance().showToastOnCenter(mContext.getString(R.string.string_record_less_time));
            resetAudioTime();
        }
    }

    @Override
    public void onRecording() {
        // Recording has just begun, so the counter and the label restart at zero.
        recordSecond = 0;
        updateAudioTime(0);
    }

    @Override
    public void onRecordStop() {
        doRecordDone();
    }

    @Override
    public void onAudioError(ALAudioRecorder.ALAudioRecordErroCode errorCode) {
        recordSecond = 0;
        resetAudioTime();
    }

    @Override
    public void onAudioAmplitudeChanged(int amplitude) {
        // Scales the amplitude to 0..100 against the 16-bit sample range: 16384 gives 50, 32767
        // gives 99, and any result above 100 is capped.
        int beatRate = (amplitude * 100) / 32768;
        updateRecordingBeat(beatRate > 100 ? 100 : beatRate);
    }

    @Override
    public void onAudioProgressChanged(int second) {
        recordSecond = second;
        updateAudioTime(second);
    }

    @Override
    public void onAudioMaxDurationReached() {

    }

    /**
     * Implemented by users of the task: onAudioSaved receives the file path and the length in
     * whole seconds, and the other two mark the popup being shown and dismissed.
     */
    public interface ALAudioRecordTaskCallback {
        public void onAudioSaved(String url, int len_second);

        public void onWindowShowed();

        public void onWindowDismissed();
    }

    private void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    private void setViewBackground(View v, int res) {
        if (v != null) {
            v.setBackgroundResource(res);
        }
    }

    @Override
    public void onMusicPlay() {
        updateAudioTime(0);
        showStopButton();
    }

    @Override
    public void onMusicStop() {
        // After a re-record request the stop only clears the flag; otherwise the play button, an
        // empty player slot and the recorded length are restored.
        if (isRecallRequest) {
            isRecallRequest = false;
        } else {
            showPlayButton();
            reseatPlayer();
            resetRecordTime();
        }
    }

    @Override
    public void onMusicError() {
        showPlayButton();
        resetRecordTime();
    }

    @Override
    public void onMusicProgressChanged(int second) {
        updateAudioTime(second);
    }

    @Override
    public void onUpdateProcess(int percent) {

    }

    @Override
    public void onDownloadFinish(String savePath) {

    }

    @Override
    public void onPreDownload() {

    }

    @Override
    public void onMusicPause() {

    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errroCode) {

    }

    private void doWindowClose() {
        // The caller is told first; then the views and clip are reset and any player or recorder
        // is stopped, so a reopened popup starts empty.
        if (mSaveCallback != null) {
            mSaveCallback.onWindowDismissed();
        }

        resetView();
        reseatPlayer();
        if (mRecord != null) {
            if (mRecord.isRecording()) {
                mRecord.stop();
            }
            mRecord = null;
        }

        if (aacRecorder != null) {
            aacRecorder.stopWorking();
            aacRecorder = null;
        }
    }

    @Override
    public void onDismiss() {
        doWindowClose();
    }

    @Override
    public void onActivityCreate(BActivity actvity) {

    }

    @Override
    public void onActivityStart(BActivity actvity) {

    }

    @Override
    public void onActivityResume(BActivity actvity) {

    }

    @Override
    public void onActivityPause(BActivity actvity) {
        // Playback stops when the activity pauses, and the label goes back to the recorded length
        // if there is one.
        reseatPlayer();
        if (recordSecond > 0) {
            updateAudioTime(recordSecond);
        }
    }

    @Override
    public void onActivityStop(BActivity actvity) {

    }

    @Override
    public void onActivityFinish(BActivity actvity) {
        // A finishing activity releases the player and the recorders.
        release();
    }

    @Override
    public void onActivityDestroy(BActivity actvity) {

    }
}
