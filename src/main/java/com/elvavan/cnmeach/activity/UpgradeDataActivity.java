/*
 * Shows a progress screen while a background task creates the chat history store and loads saved
 * chat history into memory, then moves on to the next screen. A handler advances the bar by one
 * percent per tick. Navigation happens only once the bar has reached 100 and the task has
 * finished, and whichever of the two ends last starts the next screen.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.image.util.ALAsycTask;
import com.elvavan.cnmeach.newpack.image.util.ALAsyncTaskCallback;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

public class UpgradeDataActivity extends TitleBarActivity{
	private int progrss = 0;
	private ProgressBar progressBar1;
	/**
	 * Milliseconds between ticks up to 100 percent; the last tick waits 1000 ms instead, so a full
	 * bar takes about 100 × 100 + 1000 = 11000 ms.
	 */
	private final int UPGRADE_PROGRESSBAR_PERIOD = 100;
	private final int UPGRADE_PROGRESSBAR_LAST_PERIOD = 1000;
	/**
	 * Message code for mHandler that picks the guide or main screen; it must differ from codes 0
	 * to 3, which pick fixed screens.
	 */
	private final int GOTO_GUIDE_ACTIVITY = 4000;
	private final int UPGREADE_PROGRESS_REQUEST = 1000;
	private TextView tvProgress;
	private boolean isUpgradeDone = false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupView(null);
		
		startUpgrade();
		setSligConfig(SligConfig.NON);
	}
	
	private ALAsyncTaskCallback upgradeDataCallback = new ALAsyncTaskCallback() {
		@Override
		public Object onTaskStart(Object params) {
			ALLog.d("开始执行升级");
			App.dbUtil.createChatHistory();
			loadChatHistory();
			
			return null;
		}
		
		@Override
		public Object onTaskFinish(Object params) {
			isUpgradeDone = true;
			// If the bar is at 100 but a tick is still pending, that tick will see isUpgradeDone
			// and navigate, so this path waits to avoid starting the next screen twice.
			if (progrss == 100 && !mUpgradeHandler.hasMessages(UPGREADE_PROGRESS_REQUEST)) {
				startNextActivity();
			}
			return null;
		}

		@Override
		public Object onTaskCancel() {
			return null;
		}
	};

	@Override
	protected void setupView(View v) {
		super.setupView(v);
		setTitleBarActivityContentView(R.layout.upgrade_layout);
    	progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
    	tvProgress = (TextView) findViewById(R.id.progress);
		hideTitleBar();

		progressBar1.setProgress(0);
	}
	
	/**
	 * Back does nothing while the upgrade runs.
	 */
	@Override
	public void onBackPressed() {
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The upgrade screen is finished before the next one starts, so it is not left on the
			// back stack.
			finish();
			Intent intent = new Intent();
			switch (msg.what) {
			case 0:
				intent.setClass(UpgradeDataActivity.this, MainActivity.class);
				intent.putExtra("first", true);
				break;
			case 1:
			case 2:
				intent.setClass(UpgradeDataActivity.this, RegisterActivity.class);
				break;
			case 3:
				intent.setClass(UpgradeDataActivity.this, PageLogin.class);
				intent.putExtra("isLogin", true);
				break;
			case GOTO_GUIDE_ACTIVITY:
				if (App.isShowGuideActivity) {
					intent.setClass(UpgradeDataActivity.this, GuideActivity.class);
				}else{
					intent.setClass(UpgradeDataActivity.this, MainActivity.class);
					intent.putExtra("first", true);
				}
				break;
			}
			startMyActivity(intent);
		};
	};

	private Handler mUpgradeHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);			
			if(progrss == 100){
				if (isUpgradeDone) {
					startNextActivity();
				}
			}else {
				progrss++;
				// Example: the tick that moves 99 to 100 schedules one more tick after 1000 ms.
				// That tick navigates if the task is done; otherwise it stops ticking and leaves
				// the navigation to onTaskFinish.
				if (progrss <= 99) {
					mUpgradeHandler.sendEmptyMessageDelayed(UPGREADE_PROGRESS_REQUEST, UPGRADE_PROGRESSBAR_PERIOD);
				} else {
					mUpgradeHandler.sendEmptyMessageDelayed(UPGREADE_PROGRESS_REQUEST, UPGRADE_PROGRESSBAR_LAST_PERIOD);
				}
				progressBar1.setProgress(progrss);
				tvProgress.setText(progrss + "%");
			}
		};
	};
	
	private void loadChatHistory(){
		synchronized(App.myDatingTask){
			// Filled only when the shared list is empty, so a second run does not add the history
			// twice; the lock covers other threads using the same list.
			if(App.myDatingTask.size() == 0){
				App.myDatingTask.addAll(App.dbUtil.loadAllChatHistory());
			}
		}
	}
	
	private void startUpgrade() {
		ALAsycTask upgradeDataTask = new ALAsycTask(upgradeDataCallback);
		upgradeDataTask.execute("");
		mUpgradeHandler.sendEmptyMessageDelayed(UPGREADE_PROGRESS_REQUEST, UPGRADE_PROGRESSBAR_PERIOD);
	}

	private void startNextActivity() {
		App.isDatabaseUpdate = false;
		// A logged-off user or an account without a username goes to login; otherwise a first use
		// takes the guide path, and later uses go to the main screen.
		if (App.isUserLogoff) {
			mHandler.sendEmptyMessage(3);
		} else {
			if (App.myAccount.getUsername() != null) {
				if (!App.isFirstUse) {
					mHandler.sendEmptyMessage(0);
				} else {
					mHandler.sendEmptyMessage(GOTO_GUIDE_ACTIVITY);
				}
			} else {
				mHandler.sendEmptyMessage(3);
			}
		}
	}
}
