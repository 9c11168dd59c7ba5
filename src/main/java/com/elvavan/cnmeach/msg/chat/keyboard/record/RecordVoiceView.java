/*
 * Records a push-to-talk voice clip while the record image is held, and sends it as an audio
 * message unless the user slides up to cancel or holds for one second or less. VoiceTouch drives
 * the flow: a press starts MediaRecorder writing a timestamped .aac file under App.AUDIO_PATH and
 * schedules the once-a-second runnable, a move toggles isCanceled, and a release or cancel posts a
 * code to mHandler. The runnable updates the elapsed-time label and, after 59 seconds, sets isStop
 * and posts SEND_MSG_LONG itself. mHandler does the stopping, sending and releasing, and it also
 * clears the timer. Touches are ignored while ChatActivity reports that audio is playing.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.record;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALFileManager;
import com.talrera.lib.utils.ALLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordVoiceView extends RelativeLayout {

    private float downY;
    private boolean isCanceled;
    /**
     * Path of the current clip, replaced on every press and read by sendChatRecorderMsg and
     * getVideoTime.
     */
    private String mSoundData = "";
    /**
     * Codes posted to mHandler: NORMAL for a valid release, LONG when the time limit is hit, and
     * CANCEL to stop without sending.
     */
    private static final int SEND_MSG_NORMAL = 1;
    private static final int SEND_MSG_LONG = 2;
    private static final int SEND_MSG_CANCEL = 3;
    MediaPlayer mPlayer;
    /**
     * Prefixes for the elapsed-time label: values above 9 use "00:", smaller ones use "00:0", so 7
     * s shows "00:07" and 42 s shows "00:42".
     */
    private static String TIME_PRIFIX_LONG = "00:";
    private static String TIME_PRIFIX_SHORT = "00:0";
    /**
     * Set by the runnable when the time limit ends the clip, which tells ACTION_UP that the clip
     * was already sent so it only resets the labels.
     */
    private boolean isStop;
    protected View view;
    private long mEndTime;
    private long mStartTime;
    private MediaRecorder mRecorder;
    @Bind(R.id.tv_record_countdown)
    TextView tvRecordCountdown;
    @Bind(R.id.iv_record_voice)
    ImageView ivRecordVoice;
    @Bind(R.id.tv_cancel_tip)
    TextView tvCancelTip;
    @Bind(R.id.view_wave_animate)
    ImageView viewWaveAnimate;
    private Context mContext;

    public RecordVoiceView(Context context) {
        this(context, null);
        mContext = context;
    }

    public RecordVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        view = LayoutInflater.from(context).inflate(
                R.layout.layout_chat_recorder, this);
        ButterKnife.bind(this);
        setBackgroundColor(this.getResources().getColor(com.allen.library.R.color.white));
        initFilePath();
        // The cast requires the background of viewWaveAnimate to be an AnimationDrawable,
        // otherwise construction throws ClassCastException.
        animationDrawable = (AnimationDrawable) viewWaveAnimate.getBackground();
       // $ViewBinder binds only fields, so the touch handling is attached here.
       ivRecordVoice.setOnTouchListener(new VoiceTouch());
    }

    private void initFilePath() {
        File dir = new File(App.AUDIO_PATH);
        // Creates the directory if it is missing, so MediaRecorder has a folder to write into.
        if (!ALFileManager.isFileExsit(App.AUDIO_PATH)) {
            dir.mkdirs();
        }
    }


    class VoiceTouch implements OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // While audio is playing, returning false leaves the touch unconsumed and no recording
            // starts.
            if(!ChatActivity.getInstance().isAudioPlaying()) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = motionEvent.getY();
                    isStop = false;
                    tvCancelTip.setText(getResources().getString(R.string.tips_cancel_send));
                    mSoundData = App.AUDIO_PATH + getRandomFileName();
                    animationDrawable.start();
                    // mHandler releases and nulls the recorder after each clip, so a new one is
                    // normally created here; reset covers a recorder that is still held.
                    if (mRecorder != null) {
                        mRecorder.reset();
                    } else {
                        mRecorder = new MediaRecorder();
                    }
                    // MediaRecorder needs this order: source, output format, output file, encoder,
                    // then prepare and start. Setting them out of order throws
                    // IllegalStateException.
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 从麦克风源进行录音
                    mRecorder
                            .setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);// 设置输出格式
                    mRecorder.setOutputFile(mSoundData);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);// 设置编码格式
                    try {
                        mRecorder.prepare();
                        mRecorder.start();

                    } catch (IOException e) {
                        Log.i("recoder", "prepare() failed-Exception-"
                                + e.toString());
                    }
                    mStartTime = System.currentTimeMillis();

                    tvRecordCountdown.setVisibility(VISIBLE);
                    // The first tick comes one second after the press, and the runnable
                    // reschedules itself after that.
                    mHandler.postDelayed(runnable, 1000);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // getY为从组件的Y轴坐标 getRawY为从屏幕的Y轴坐标
                    float moverY = motionEvent.getY();

                    // Sliding more than 100 px above the press point arms cancel, and coming back
                    // to less than 20 px above it disarms cancel; in between the previous state
                    // holds. For example, press at y=500, move to 380 and cancel is armed; move
                    // back to 470 and it stays armed; move to 490 and it clears.
                    if ((downY - moverY > 100)) {
                        isCanceled = true;
                        tvCancelTip.setText("松开手指可取消录音");
                    }
                    if ((downY - moverY < 20)) {
                        isCanceled = false;
                        tvCancelTip.setText("向上滑动取消发送");
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    ALLog.e("log_actionaction_up");
                    animationDrawable.stop();

                    // isStop is true when the runnable already ended and sent the clip at the time
                    // limit.
                    if (!isStop) {
                        mEndTime = System.currentTimeMillis();
                        tvCancelTip.setText(mContext
                                .getString(R.string.tips_press_and_talk));
                        if (isCanceled) {
                            sendHandleMsg(SEND_MSG_CANCEL);
                        } else {
                            // A hold of more than 1000 ms is sent. At 800 ms the user gets the
                            // too-short toast and the clip goes through the cancel code, so it is
                            // not sent.
                            if (mEndTime - mStartTime > 1000) {
                                sendHandleMsg(SEND_MSG_NORMAL);
                            } else {
                                MyToastUtil
                                        .getInstance()
                                        .showToastOnButtom(
                                                getContext()
                                                        .getString(
                                                                R.string.tips_time_too_short));
                                sendHandleMsg(SEND_MSG_CANCEL);
                            }
                        }
                    } else {
                        tvRecordCountdown.setText("");
                        tvCancelTip.setText("重新录音");
                    }
                    mHandler.removeCallbacks(runnable);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // On a cancelled gesture the recording is marked cancelled and the recorder and
                    // timer are stopped without sending.
                    tvRecordCountdown.setVisibility(GONE);
                    isCanceled = true;
                    animationDrawable.stop();
                    mHandler.removeCallbacks(runnable);
                    sendHandleMsg(SEND_MSG_CANCEL);
                    break;
                default:
                    break;

            }
            return true;

        }else{
                return false;
            }
        }
    }

    /**
     * Timestamp names have one-second resolution, so two recordings started in the same second get
     * the same path.
     */
    private String getRandomFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String rel = formatter.format(curDate);
        return OUTPUT_FILE_NAME_PREFIX + rel + OUTPUT_FILE_NAME_SUFFIX;
    }

    /**
     * Computes whole seconds since mStartTime by integer division, so 12,400 ms becomes 12 and
     * shows "00:12". It reschedules itself every second until the value exceeds 59, that is at 60
     * s, when it sets isStop and posts SEND_MSG_LONG instead.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {

                long endTime = System.currentTimeMillis();
                int time = (int) ((endTime - mStartTime) / 1000);
                String showTime;
                if (time > 9) {
                    showTime = TIME_PRIFIX_LONG + time;
                } else {
                    showTime = TIME_PRIFIX_SHORT + time;
                }
                tvRecordCountdown.setText(showTime);
                if (time > 59) {
                    isStop = true;
                    Toast.makeText(mContext, "时间过长", Toast.LENGTH_SHORT).show();

                    sendHandleMsg(SEND_MSG_LONG);

                } else {
                    mHandler.postDelayed(this, 1000);
                    isStop = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * For NORMAL and LONG it stops the recorder to finish the file and then sends it; CANCEL skips
     * both. After every code it releases the recorder, clears and hides the countdown, and removes
     * pending ticks. Created with the no-argument constructor, it runs on the looper of the thread
     * that built the view.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_MSG_NORMAL:
                    finishRecording();
                    sendChatRecorderMsg();
                    break;
                case SEND_MSG_LONG:
                    finishRecording();
                    sendChatRecorderMsg();
                    break;
                case SEND_MSG_CANCEL:
                    break;
            }
            stopRecorder();
            tvRecordCountdown.setText("");
            tvRecordCountdown.setVisibility(GONE);
            mHandler.removeCallbacks(runnable);
        };
    };

    /**
     * Posting instead of calling directly defers the stop and send to a later pass of the message
     * loop.
     */
    private void sendHandleMsg(int what) {
        android.os.Message message = mHandler.obtainMessage();
        message.what = what;
        mHandler.sendMessage(message);
    }

    private void sendChatRecorderMsg() {
        net.dalrira.Message recorder = new net.dalrira.Message();
        // Reads the length after finishRecording has stopped the file, because mHandler calls
        // finishRecording first.
        String mediaLength = getVideoTime();
        recorder.setType(net.dalrira.Message.AUDIO_MSG);
        recorder.setRecLen(mediaLength);
        recorder.setFilePath(mSoundData);
        EventUtil<net.dalrira.Message> eventUtil=new EventUtil<>();
        eventUtil.with(recorder,200, EventType.CHAT_KEYBOARD_RECORDING);
    }

    private void finishRecording() {
        if (mRecorder != null) {
            try {
                // MediaRecorder.stop throws RuntimeException when no valid audio was captured;
                // catching it lets the handler go on to release the recorder.
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Prepares a MediaPlayer on the clip, reads its duration in milliseconds and converts it to
     * whole seconds clamped to 1..60. For example, 2,700 ms gives "2", 0 ms or a failed read gives
     * "1", and 61,000 ms gives "60". The player is released before returning.
     */
    public String getVideoTime() {

        int timeInSecond = 0;
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                File myRecAudioFile = new File(mSoundData);
                ALLog.e("RecordVoiceView文件playingFile:"
                        + myRecAudioFile.getCanonicalPath());

                try {
                    mPlayer.setDataSource(myRecAudioFile.getCanonicalPath());
                    mPlayer.prepare();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            timeInSecond = mPlayer.getDuration() / 1000;

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timeInSecond < 1) {
            timeInSecond = 1;
        } else if (timeInSecond >= 60) {
            timeInSecond = 60;
        }
        String mediaLength = String.valueOf(timeInSecond);

        mPlayer.release();
        mPlayer = null;
        return mediaLength;
    }

    /**
     * Taken from the background of viewWaveAnimate in the constructor; it starts on press and
     * stops on release or cancel.
     */
    AnimationDrawable animationDrawable;

    private final String OUTPUT_FILE_NAME_PREFIX = "audio_";

    private final String OUTPUT_FILE_NAME_SUFFIX = ".aac";

    /**
     * Finds the four required views by id and assigns them to the target's fields. It sets no
     * listeners, which is why the touch handler is attached in the constructor.
     */
    public static class $ViewBinder<T extends com.elvavan.cnmeach.msg.chat.keyboard.record.RecordVoiceView> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.tv_record_countdown, "field 'tvRecordCountdown'");
            target.tvRecordCountdown = finder.castView(view, R.id.tv_record_countdown, "field 'tvRecordCountdown'");
            view = finder.findRequiredView(source, R.id.iv_record_voice, "field 'ivRecordVoice'");
            target.ivRecordVoice = finder.castView(view, R.id.iv_record_voice, "field 'ivRecordVoice'");
            view = finder.findRequiredView(source, R.id.tv_cancel_tip, "field 'tvCancelTip'");
            target.tvCancelTip = finder.castView(view, R.id.tv_cancel_tip, "field 'tvCancelTip'");
            view = finder.findRequiredView(source, R.id.view_wave_animate, "field 'viewWaveAnimate'");
            target.viewWaveAnimate = finder.castView(view, R.id.view_wave_animate, "field 'viewWaveAnimate'");
        }

        @Override
        public void unbind(T target) {
            target.tvRecordCountdown = null;
            target.ivRecordVoice = null;
            target.tvCancelTip = null;
            target.viewWaveAnimate = null;
        }
    }
}
