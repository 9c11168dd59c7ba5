/*
 * Plays an intro screen: a theme song at low volume plus a full-size video, with a "skip" label
 * that counts down seven seconds. When the countdown ends, on skip, or when the group web page
 * returns OK, it goes to PageLogin if the "isLogoff" extra was true, otherwise to MainActivity.
 * Each route out calls releaseMedia directly or through onDestroy. Pressing Back twice within two
 * seconds ends the process. isSkip is shared between the click handlers and the timer so that only
 * one navigation happens.
 */
package com.elvavan.cnmeach.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.view.FixedTextureVideoView;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

public class VoiceActivity extends BaseActivity  {

	private ImageView image_iv, iv_group;
	private FixedTextureVideoView surfaceView;
	private TextView tv_next;
	private MediaPlayer mp;
	private boolean isLogoff;
	private MyCountDownTimer mc;
	/**
	 * Set when the user leaves by tapping; stops the timer's onFinish from navigating a second
	 * time.
	 */
	boolean isSkip;
	private static final int REQUEST_CODE_TO_WEB = 11;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentRes(R.layout.activity_videoadvert);
		enableSldFinish(false);
		initView();
		playMp3();
		playMp4();
		initListener();
	}
	//两次退出程序
	private long exitTime=0;

	/**
	 * For BACK, the super call is skipped, so the activity's default back handling does not run
	 * from here; exit decides instead.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//设置当按下BACK键时，取消退出操作，如果是其他键，则继续进行该事件，
		if( keyCode == KeyEvent.KEYCODE_BACK){ //如果是BACK被点击
			//如果两次按键不大于2秒，则退出程序
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void exit()  {
		// Example: exitTime starts at 0, so the first press shows the toast and records the time.
		// A second press 1500 ms later gives 1500, which is not above 2000, so System.exit(0) ends
		// the process.
		if ((System.currentTimeMillis()-exitTime) > 2000){
				MyToastUtil.getInstance().showToastOnButtom("再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			//中止Application, 清空memory，停止所有activity以及后台service、thread
			System.exit(0);
		}
	}

	private void initView() {
		image_iv = (ImageView) findViewById(R.id.image_iv);
		surfaceView = (FixedTextureVideoView) findViewById(R.id.video_surface);
		tv_next = (TextView) findViewById(R.id.tv_next);
		iv_group = (ImageView) findViewById(R.id.iv_group);
		isLogoff = getIntent().getBooleanExtra("isLogoff", false);
		// Counts down 7000 ms in 1000 ms ticks. onTick shows whole seconds left by integer
		// division, e.g. 5400 ms shows 5.
		mc = new MyCountDownTimer(7000, 1000);
		mc.start();
	}

	private void playMp3() {
		// The song plays on the music stream at 0.1 volume on both channels, while the video sets
		// 1.0. Any exception is printed and the screen continues without music.
		mp = MediaPlayer.create(this, R.raw.xlathemesong);
		try {
			mp.reset();
			mp = MediaPlayer.create(this, R.raw.xlathemesong);
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp.start();
			mp.setVolume(0.1f, 0.1f);//设置声音
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void playMp4() {
		// The video is an android.resource URI inside this app's own package.
		String uri = "android.resource://" + getPackageName() + "/2131230738";
		surfaceView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mp.start();
				mp.setVolume(1f, 1f);//设置声音
			}
		});
		surfaceView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.e("TAG", "视频播放完成");
				// When the video ends, the image is shown in its place.
				image_iv.setVisibility(View.VISIBLE);
				surfaceView.setVisibility(View.INVISIBLE);
			}
		});

		// Posted so it runs after layout, when getWidth and getHeight return the measured size
		// instead of 0. The fixed size is set before the path and start.
		surfaceView.post(new Runnable() {
			@Override
			public void run() {
				int wth = surfaceView.getWidth();
				int height = surfaceView.getHeight();
				ALLog.e("wth*" + wth + "/nheight" + height);
				//这里设置视频的尺寸
				surfaceView.setFixedSize(wth, height);
				surfaceView.invalidate();
				surfaceView.setVideoPath(uri);
				surfaceView.start();
			}
		});
	}


	private void initListener() {
		tv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marked before navigating so a timer finishing at the same moment does nothing.
				isSkip = true;
				if (isLogoff) {
					releaseMedia();
					Intent i = new Intent();
					i.setClass(VoiceActivity.this, PageLogin.class);
					i.putExtra("isLogin", true);
					startMyActivity(i);
					finish();
				} else {
					goMainActivity(false);
				}
			}
		});
		iv_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancels the countdown so it cannot navigate away while the web page is open.
				if (mc != null) {
					mc.cancel();
				}
				releaseMedia();
				Intent intent = new Intent(VoiceActivity.this, GroupWebActivity.class);
				startActivityForResult(intent, REQUEST_CODE_TO_WEB);

				isSkip = true;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the group web page moves on; any other result stays on this
		// screen.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_TO_WEB) {
				if (isLogoff) {
					Intent i = new Intent();
					i.setClass(VoiceActivity.this, PageLogin.class);
					i.putExtra("isLogin", true);
					startMyActivity(i);
					finish();
				} else {
					// Passes true because the iv_group click already released the media.
					goMainActivity(true);
				}}
		}
	}

	/**
	 * isFresh false releases media first. The finish below also reaches onDestroy, which calls
	 * releaseMedia again; the nulled mp makes that second call skip the music player.
	 */
	private void goMainActivity(boolean isFresh) {
		if (!isFresh){
			releaseMedia();
		}
		Intent i = new Intent();
		i.setClass(this, MainActivity.class);
		i.putExtra("first", true);
		startMyActivity(i);
		finish();
	}

	@Override
	protected void onDestroy() {
		if (mc != null) {
			mc.cancel();
		}
		releaseMedia();
		super.onDestroy();
	}

	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Skips navigation if the user already left by tapping.
			if (!isSkip) {
				tv_next.setText(" 跳过(" + 0 + ") ");
				if (isLogoff) {
					// Disables the skip label so a tap during the switch cannot start a second
					// navigation.
					tv_next.setEnabled(false);
					releaseMedia();
					Intent i = new Intent();
					i.setClass(VoiceActivity.this, PageLogin.class);
					i.putExtra("isLogin", true);
					startMyActivity(i);
					finish();
				} else {
					goMainActivity(false);
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_next.setText(" 跳过(" + (millisUntilFinished / 1000) + ") ");
		}
	}

	/**
	 * Stops and releases the music player, then nulls mp so repeated calls skip it; stopPlayback
	 * on the video runs on every call.
	 */
	private void releaseMedia() {
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
			mp = null;
		}
		if (surfaceView != null) {
			surfaceView.stopPlayback();
		}
	}
}
