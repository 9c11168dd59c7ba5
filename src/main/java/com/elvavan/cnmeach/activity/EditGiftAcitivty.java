/*
 * Lets the user attach a text message and a press-and-hold voice recording to a gift, then returns
 * the edited gift to the calling screen. The record button starts in record mode, driven by a
 * touch listener. A finished recording switches it to tap-to-play, and the redo button puts it
 * back into record mode. On done, recording and playback are stopped and the inputs are checked.
 * An upload request is then broadcast, and the receiver takes the returned file id, measures the
 * clip and sets the activity result. The gift's background image is found by broadcasting a
 * request for its file id and, if no local copy exists, a download request; it is then loaded from
 * local storage.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.util.ALTimeUtils;
import com.elvavan.cnmeach.newpack.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.newpack.util.android.media.audio.player.ALMusicPlayerCallback;
import com.elvavan.cnmeach.newpack.util.android.media.audio.recorder.ALAudioRecordCallback;
import com.elvavan.cnmeach.newpack.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.newpack.view.RecycleBitmapUtils;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.xiaolianai.R;

import java.io.File;
import java.io.IOException;

import net.dalrira.Events;
import net.dalrira.Gifts;

/**
 * Recorder callbacks drive the popup level meter and the time label; player callbacks drive the
 * play/stop icon and the playback time.
 */
public class EditGiftAcitivty extends TitleBarActivity implements ALAudioRecordCallback,
        ALMusicPlayerCallback {
    private final String TAG = EditGiftAcitivty.class.getSimpleName();
    private boolean isInited = false;

    private final String DEFAULT_SAVE_PATH = App.AUDIO_PATH;
    private NewALAudioRecorderTask recorderTask;
    private ALMusicPlayer mMusicPlayer;
    private MediaPlayer mPlayer;
    /**
     * 5 * 60 * 1000 = 300000 ms, so each recording is capped at five minutes; the value is passed
     * to every new recorder task through mxa_duration.
     */
    private final int DEFAULT_MAX_DURATION = 5 * 60 * 1000;
    private int mxa_duration = DEFAULT_MAX_DURATION;
    private String filePath;
    private String fileName;
    private String savePath = DEFAULT_SAVE_PATH;
    private static final String EXTENSION = null;
    private static final String PREFIX = "videorecorder";
    private View main_layout;
    private String audioFileId;
    private Button record;
    private Button redo;

    private Gifts gift;
    private EditText edit;
    private TextView price;
    private ImageView view_done;
    private CheckBox checkbox_gift_broadcast;

    /**
     * Handles the replies to this screen's own broadcasts. An upload result stores the returned
     * file url as audioFileId and then builds the activity result. A download success reloads the
     * background. A background-id reply updates the gift's background picture.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT)) {
                    dismissLoadingProgress();
                    String fileUrl = intent.getStringExtra("fileUrl");
                    audioFileId = fileUrl;
                    setResultToLast();
                } else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)) {
                    showBack(intent);
                } else if (action.equals(Events.NOTIFY_UI_GET_CUSTOM_GIFT_BACKGROUND_ID)) {
                    proccessGiftBack(intent);
                }
            }
        }
    };

    private BitmapDrawable bm;

    /**
     * True while the finger is over the record button and false once it moves above it, so that
     * releasing in that state discards the recording.
     */
    boolean isSend = false;
    /**
     * When true, the release branch returns right after closing the popup and skips the length
     * check and the switch to play mode.
     */
    boolean isTimeout = false;

    private PopupWindow pop = null;
    /**
     * The press and release times; their difference decides whether a recording is long enough to
     * keep.
     */
    private long startTime = 0;
    private long endTime = 0;

    private View layout;

    private LinearLayout layout1;
    private LinearLayout layout2;

    private ProgressBar progressBar;

    private View.OnTouchListener chat_record_onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A press starts a new recording and shows the level popup before the storage check,
            // so the popup is dismissed again when no card is mounted.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isSend = true;
                startTime = System.currentTimeMillis();
                showRecordPopWindow();
                boolean sdCardExit = Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
                if (!sdCardExit) {
                    try {
                        MyToastUtil.getInstance().showToastOnCenter(
                                EditGiftAcitivty.this
                                        .getString(R.string.string_no_sd_memory_card));
                        pop.dismiss();
                        // Returning false on ACTION_DOWN tells Android this listener does not want
                        // the gesture, so the matching move and release events are not delivered
                        // here.
                        return false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        startAacRecord(App.AUDIO_PATH);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Drops queued amplitude messages so a late level update does not reach the
                // progress bar after the popup has closed.
                mRecordHandler.removeMessages(0);
                try {
                    recorderTask.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pop.dismiss();

                if (isTimeout) {
                    return true;
                }
                endTime = System.currentTimeMillis();
                // The hold time is truncated to whole seconds and must be above 1. For example,
                // 1999 ms gives 1 and is rejected as too short, while 2000 ms gives 2 and is kept.
                if ((endTime - startTime) / 1000 > 1) {
                    // The button only switches to play mode when a recording file exists and the
                    // finger was released over the button. Releasing above it discards the file and
                    // clears the time label, and the button stays in record mode.
                    if (recorderTask != null && recorderTask.getOutPutFile().exists()) {
                        if (isSend) {
                            doRecordFinish();
                        } else {
                            showText(R.id.time, "");
                            try {
                                recorderTask.release();
                                recorderTask = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // A recording that is too short is released and its task set to null, so
                    // check() and canFinish() treat the screen as having no audio.
                    resetAudioTime();
                    try {
                        recorderTask.release();
                        recorderTask = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MyToastUtil.getInstance().showToastOnCenter(
                            getString(R.string.string_record_less_time));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The y value is relative to the button's top edge, so a negative value means the
                // finger has slid above the button; the popup then swaps layout1 for layout2.
                Float y = event.getY();
                if (y < 0) {
                    isSend = false;
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);

                } else {
                    isSend = true;
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);

                }
            }
            // Consuming every event keeps the button's own click handling from running while it is
            // in record mode.
            return true;
        }
    };
    /**
     * Loaded from resources in initLastIntentData; updateAudioTime fills it with two integers.
     */
    private String mTimerFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView(null);
        initLastIntentData();
        registerBroadcaset();
        checkGiftBack();
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);
        setTitleBarActivityContentView(R.layout.custom_gift_activity);
        hideRightButton(true);
        setSligConfig(SligConfig.NON);
        hideTitleBar();

        main_layout = findViewById(R.id.main_layout);
        record = (Button) findViewById(R.id.record);
        redo = (Button) findViewById(R.id.redo);
        record.setOnTouchListener(chat_record_onTouchListener);
        this.setViewOnclickListener(R.id.play, this);
        this.setViewOnclickListener(R.id.redo, this);
        this.setViewOnclickListener(R.id.iv_back, this);
        this.setViewOnclickListener(R.id.view_done, this);
        view_done = (ImageView) findViewById(R.id.view_done);
        edit = (EditText) findViewById(R.id.edit);
        price = (TextView) findViewById(R.id.gift_price);
        checkbox_gift_broadcast = (CheckBox) findViewById(R.id.checkbox_gift_broadcast);
        initRecordWindow();
        showInputState();
    }

    @Override
    protected void initLastIntentData() {
        super.initLastIntentData();
        mTimerFormat = getResources().getString(R.string.timer_format);
        // The gift arrives as a serializable extra under "gift"; showGiftPrice does nothing when
        // it is absent.
        gift = (Gifts) getIntent().getSerializableExtra("gift");
        registerBroadcaset();
        showGiftPrice();
    }

    @Override
    protected void onPause() {
        super.onPause();
        doPause();
    }

    /**
     * Stops recording and playback when the screen leaves the foreground. The recorder task is
     * kept and not released, so its output file stays available for play and upload.
     */
    private void doPause() {
        if (recorderTask != null) {
            recorderTask.stop();
        }

        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
            mMusicPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The record case is reached only after doRecordFinish has given the button a click
        // listener.
        switch (v.getId()) {
            case R.id.iv_back:
                canFinish();
                break;
            case R.id.view_done:
                doUpload();
                break;

            case R.id.record:
                doPlay();
                break;
            case R.id.redo:
                doRedo();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Both finish paths run doFinish, so receivers, players and handler messages are cleaned
        // up however the screen closes.
        super.finish();
        doFinish();
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        doFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the background bitmap that checkBack loaded.
        RecycleBitmapUtils.recycleBitmap(bm);
    }

    @Override
    protected void registerBroadcaset() {
        super.registerBroadcaset();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT);
        filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_GET_CUSTOM_GIFT_BACKGROUND_ID);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void unRegisterBroadcaset() {
        super.unRegisterBroadcaset();
        // unregisterReceiver throws when the receiver is not registered, so the call is wrapped in
        // a try block in case cleanup runs more than once.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the recorder and both players and clears both handler message kinds, so no pending
     * callback touches the views after the screen has closed.
     */
    private void doFinish() {
        App.unregisterActivity(this);
        unRegisterBroadcaset();
        if (recorderTask != null) {
            recorderTask.stop();
            recorderTask.release();
            recorderTask = null;
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
            mMusicPlayer = null;
        }

        mRecordHandler.removeMessages(0);
        mRecordHandler.removeMessages(1);
    }

    /**
     * 显示录音进度的对话框
     */
    private void initRecordWindow() {
        // The popup is built once and reused for every press. Inside it, layout1 shows while the
        // finger is over the button and layout2 shows while it is above.
        layout = App.layoutinflater.inflate(R.layout.chat_record_layout, null);
        pop = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        pop.setFocusable(false);
        pop.setOutsideTouchable(false);

        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(com.keyboard.view.R.style.PopupAnimation);

        layout1 = (LinearLayout) layout.findViewById(R.id.record_layout1);
        layout2 = (LinearLayout) layout.findViewById(R.id.record_layout2);

        progressBar = (ProgressBar) layout.findViewById(R.id.recording_beat);
    }

    private void showRecordPopWindow() {
        pop.showAtLocation((View) this.findViewById(R.id.main_layout), Gravity.CENTER, 0, 0);
    }

    /**
     * Message 0 carries a recorder amplitude in arg1 for the level bar; message 1 stops the
     * recording and closes the popup.
     */
    private Handler mRecordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Scales the amplitude against 32768 into a percentage. For example, 16384 *
                    // 100 / 32768 = 50; any value over 32768 is clamped to 100.
                    int ratio = msg.arg1 * 100 / 32768;
                    if (ratio > 100) {
                        ratio = 100;
                    }
                    if (progressBar != null) {
                        progressBar.setProgress(ratio);
                    }
                    break;
                case 1:
                    recorderTask.stop();
                    pop.dismiss();
                    break;
            }
        }
    };

    /**
     * A new task is created on each press, with the five-minute cap and this activity as its
     * callback; the argument passed in is the App.AUDIO_PATH directory.
     */
    private void startAacRecord(String filePath) {
        recorderTask = new NewALAudioRecorderTask(this, mxa_duration, filePath, "");
        recorderTask.start(this);
    }

    /**
     * Opens a temporary MediaPlayer on the recorder's output file to read its duration in whole
     * seconds, then releases it, so each call prepares the file afresh.
     */
    private int getRecordTime() {
        int time = 0;
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                Log.v(TAG, "文件playingFile:" + recorderTask.getOutPutFile().getCanonicalPath());
                try {
                    mPlayer.setDataSource(recorderTask.getOutPutFile().getCanonicalPath());
                    mPlayer.prepare();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            time = mPlayer.getDuration() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any returned length is at least 1. For example, 3500 ms gives 3, and 800 ms gives 0,
        // which is raised to 1.
        if (time < 1) {
            time = 1;
        }

        String strTime = "" + time;
        mPlayer.release();
        mPlayer = null;
        return time;
    }

    @Override
    public void onRecording() {

    }

    @Override
    public void onRecordStop() {

    }

    @Override
    public void onAudioError(ALAudioRecorder.ALAudioRecordErroCode errorCode) {

    }

    @Override
    public void onAudioAmplitudeChanged(int amplitude) {

        // The amplitude is posted through mRecordHandler so the progress bar is updated on the
        // thread that created the handler.
        Message msg = mRecordHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = amplitude;
        mRecordHandler.sendMessage(msg);
    }

    @Override
    public void onAudioProgressChanged(int duration) {
        updateAudioTime(duration);
    }

    @Override
    public void onAudioMaxDurationReached() {
        if (pop != null) {
            pop.dismiss();
        }
        doRecordFinish();
    }

    private void updateAudioTime(int millseconds) {
        // The value is split into a quotient and a remainder by 60 for the two fields of
        // mTimerFormat; for example, 125 gives 2 and 5.
        int second = millseconds / 60;
        int millseond = millseconds % 60;

        String curTime = String.format(mTimerFormat, second, millseond);

        showText(R.id.time, curTime);
    }

    private void resetAudioTime() {
        showText(R.id.time, "");
    }

    /**
     * Replaces the touch listener with a click listener so that taps reach onClick and toggle
     * playback, and shows the redo button.
     */
    private void doRecordFinish() {
        record.setOnTouchListener(null);
        record.setOnClickListener(this);
        record.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        redo.setVisibility(View.VISIBLE);
    }

    /**
     * Throws away the current recording entirely. Nulling recorderTask makes check() report
     * missing audio until a new recording is made.
     */
    private void doRedo() {
        resetAudioTime();
        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
            mMusicPlayer = null;
        }

        if (recorderTask != null) {
            recorderTask.stop();
            recorderTask.release();
            recorderTask = null;
        }
        redo.setVisibility(View.GONE);
        record.setOnClickListener(null);
        record.setOnTouchListener(chat_record_onTouchListener);

        record.setBackgroundResource(R.drawable.gift_customize_botton_recording_selector);
    }

    /**
     * A null mMusicPlayer means nothing is playing, so a tap starts playback of the recorder's
     * output path; a second tap stops it and restores the play icon.
     */
    private void doPlay() {
        if (mMusicPlayer == null) {
            mMusicPlayer = new ALMusicPlayer(this, recorderTask.getOutPutPath(), this);
            mMusicPlayer.setCountDownRequest(true);
            mMusicPlayer.play();
            record.setBackgroundResource(R.drawable.gift_customize_botton_stop_selector);
        } else {
            mMusicPlayer.stop();
            mMusicPlayer = null;
            record.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        }
    }

    /**
     * Returns true only when the message is non-empty and a recorder task exists. Otherwise a
     * toast names the first missing input: the text is checked before the audio.
     */
    private boolean check() {
        boolean result = false;
        if (edit.getText().toString().length() == 0) {
            MyToastUtil.getInstance().showCenterToastOnCenter(
                    getString(R.string.string_edit_gift_for_no_msg));
        } else {
            File myRecAudioFile = null;
            if (recorderTask != null)
                myRecAudioFile = recorderTask.getOutPutFile();
            if (myRecAudioFile == null) {
                MyToastUtil.getInstance().showCenterToastOnCenter(
                        getString(R.string.string_edit_gift_for_no_audio));
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Stops recording and playback first, so the file is finished and not in use. The request
     * sends the local path as both fileUrl and viewId, the current time doubled as fileName, and
     * the length in seconds. The reply comes back as NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT, whose
     * handler dismisses the loading progress.
     */
    private void doUpload() {
        doStopRecord();
        stopPlay();
        if (check() && App.isSendDataEnable()) {
            int recordSecond = getRecordTime();
            if (recordSecond > 0) {
                showLoadingProgress();
                Intent i = new Intent(Events.ACTION_REQUEST_SET_VOICE_FILE_SCORE);
                i.putExtra("fileUrl", recorderTask.getOutPutPath());
                i.putExtra("fileName", System.currentTimeMillis() * 2 + "");
                i.putExtra("viewId", recorderTask.getOutPutPath());
                i.putExtra("len", recordSecond + "");
                i.putExtra("isNeedScore", false);
                sendBroadcast(i);
            }
        }
    }

    /**
     * Stops the recorder if one exists and puts the recording icon back on the button, without
     * changing its listener.
     */
    private void doStopRecord() {
        if (recorderTask != null) {
            recorderTask.stop();
        }

        record.setBackgroundResource(R.drawable.gift_customize_botton_recording_selector);
    }

    private void stopPlay() {
        if (mMusicPlayer != null) {
            mMusicPlayer.stop();
            mMusicPlayer = null;
            record.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        }

    }

    @Override
    public void onMusicPlay() {

    }

    /**
     * When playback ends, the button shows the play icon again and the label shows the clip's full
     * length from getRecordTime.
     */
    @Override
    public void onMusicStop() {
        record.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        resetPlayTime();
    }

    @Override
    public void onMusicPause() {

    }

    @Override
    public void onMusicError() {
        record.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
    }

    @Override
    public void onMusicProgressChanged(int progress) {
        updatePlayTime(progress);
    }

    private void updatePlayTime(int progress) {
        String strPosition = ALTimeUtils.formatAudioTime(progress);

        showText(R.id.time, strPosition);
    }

    private void resetPlayTime() {
        String strPosition = ALTimeUtils.formatAudioTime(getRecordTime());

        showText(R.id.time, strPosition);
    }

    /**
     * Runs after the upload reply arrives. It stores the clip length as a string and the broadcast
     * choice on the gift, returns the file id, the text and the gift with RESULT_OK, and then
     * finishes.
     */
    private void setResultToLast() {
        int recordSecond = getRecordTime();

        gift.setVoclen("" + recordSecond);
        gift.setNotice(checkbox_gift_broadcast.isChecked());
        Intent intent = new Intent();
        intent.putExtra("fileid", audioFileId);
        intent.putExtra("txt", edit.getText().toString());
        intent.putExtra("gift", gift);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Gifts paid in yuanbao get the silver icon and the yuanbao wording; all other gifts get the
     * default price icon.
     */
    private void showGiftPrice() {
        if (gift != null) {
            boolean isYuanbao = Gifts.MONEY_TYPE_YUANBAO.equals(gift.getMoneyType());
            int res = R.drawable.gift_icon_price_mini;
            String content = App.ctx.getString(R.string.plaza_gift_show_content);
            String price = gift.getPrice();
            if (isYuanbao) {
                content = App.ctx.getString(R.string.plaza_gift_show_content_yuanbao);
                res = R.drawable.gift_icon_silver_mini;
            }
            String desc = String.format(content, price, gift.getName(), gift.getPoints());
            if (!TextUtils.isEmpty(gift.getId())) {
                Gifts tmp = App.dbUtil.loadCurGiftById(gift.getId());
                if (tmp != null && !TextUtils.isEmpty(tmp.getDesc2()))
                    desc = tmp.getDesc2();
            }
            this.price.setText(price + " " + getString(R.string.string_send_gift__vip_text_attetion));
            setDrawable(res, this.price, LEFT);
            checkbox_gift_broadcast.setChecked(gift.isNotice());
            // The broadcast checkbox is shown only when the gift's precious field is the string
            // "true"; otherwise it is hidden.
            if (!TextUtils.isEmpty(gift.getPrecious()) && gift.getPrecious().equals("true")) {
                checkbox_gift_broadcast.setVisibility(View.VISIBLE);
            } else {
                checkbox_gift_broadcast.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Orientation selectors used by setDrawable; any other value attaches no drawable.
     */
    private final int LEFT = 1;
    private final int RIGHT = 2;

    private void setDrawable(int id, TextView tv, int orientation) {
        Drawable img = App.ctx.getResources().getDrawable(id);
        // setCompoundDrawables draws using the drawable's bounds, so a 12dp square is set first.
        img.setBounds(0, 0, APPUtils.dip2px(App.ctx, 12), APPUtils.dip2px(App.ctx, 12));
        if (orientation == LEFT) {
            tv.setCompoundDrawables(img, null, null, null);
        } else if (orientation == RIGHT) {
            tv.setCompoundDrawables(null, null, img, null);
        }

    }

    /**
     * Asks for the background picture to be downloaded into App.GIFTS_PATH, using its bare file id
     * as both the file id and the view id. Success comes back as
     * NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS, which leads into checkBack again.
     */
    private void downloadBack() {
        if (!TextUtils.isEmpty(gift.getBackpic())) {
            Intent i = new Intent(Events.ACTION_REQUEST_DOWNLOAD_GIFT_PICTURE);
            i.putExtra("fileid", App.getBareFileId(gift.getBackpic()));
            i.putExtra("viewid", App.getBareFileId(gift.getBackpic()));
            i.putExtra("path", App.GIFTS_PATH);
            sendBroadcast(i);
        }
    }

    private void showBack(Intent intent) {
        if (intent != null) {
            String fileIdStr = intent.getStringExtra("fileid");
            checkBack();
        }
    }

    /**
     * Uses the local copy when one exists and hides the default artwork. Otherwise it requests a
     * download, and the success broadcast calls this method again, which then finds the file.
     */
    private void checkBack() {
        String backPicPath = App.getLocalFileByFileId(App.GIFTS_PATH, gift.getBackpic());
        if (backPicPath != null) {
            bm = (BitmapDrawable) BitmapDrawable.createFromPath(backPicPath);
            main_layout.setBackgroundDrawable(bm);
            goneView(R.id.default_custom_gift);
        } else {
            downloadBack();
        }
    }

    /**
     * With no text and no recorder task, it finishes at once and returns true. Otherwise it shows
     * a dialog whose left "discard" button finishes the screen and whose right button keeps
     * editing.
     */
    private boolean canFinish() {
        boolean result = false;
        File myRecAudioFile = null;
        if (recorderTask != null)
            myRecAudioFile = recorderTask.getOutPutFile();
        if (edit.getText().toString().length() == 0 && myRecAudioFile == null) {
            finish();
            result = true;
        } else {
            final AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this,
                    false);
            dialog.setMessage(getString(R.string.string_are_u_sure_to_quit_edit));
            dialog.setRightButtonName(getString(R.string.string_continue_to_edit));
            dialog.setLeftButtonName(getString(R.string.string_discard));
            dialog.setTitle(getString(R.string.string_are_u_sure_to_quit_edit_title));
            dialog.setLeftKeyListener(new AlOnClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            });
            dialog.showDialog();
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        canFinish();
    }

    /**
     * The reply is handled in proccessGiftBack, which updates the gift's background picture.
     */
    private void checkGiftBack() {
        Intent i = new Intent(Events.ACTION_REQUEST_CUSTOM_GIFT_BACKGROUND_ID);
        i.putExtra("id", gift.getId());
        sendBroadcast(i);
    }

    private void proccessGiftBack(Intent intent) {
        String giftId = intent.getStringExtra("giftId");
        String fileid = intent.getStringExtra("fileid");
        // Replies for other gift ids are ignored, because every registered receiver gets this
        // broadcast.
        if (gift.getId().equals(giftId)) {
            gift.setBackpic(fileid);
            checkBack();
        }
    }

    /**
     * The message length the remaining-characters counter is based on.
     */
    private final int inputCount = 50;

    private void showInputState() {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String   text = edit.getText().toString();
                int length = text.length();
                if (length > 0) {
                    if (length <= inputCount) {
                        showText(R.id.leftcount, "" + (inputCount - length));
                    } else {
                        showText(R.id.leftcount, "0");
                    }
                } else {
                    showText(R.id.leftcount, inputCount);
                }
            }
        });
    }

    @Override
    public void handleUiErrorEventForRecordAudio() {
        super.handleUiErrorEventForRecordAudio();
        doRedo();
        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtRecordAudioError));
    }
}
