/*
 * Builds the settings menu, starts a version-update check, and routes each menu row to its screen
 * or to the logout flow. setupView sets the layout and wires the rows in initUI. When
 * App.isSendDataEnable() allows it, it also broadcasts the check request, and it registers
 * iReceiver for the result, which hides the loading spinner and sets the new-version badge.
 * onClick dispatches by view id; both logout rows open a confirm dialog whose handler resets
 * shared App state and preferences, then opens PageLogin. iReceiver is unregistered either in that
 * handler or in onDestroy, which ignores the error raised when logout already did it.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.datingmatches.business.DatingMatches;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.android.AndroidUtils;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.xiaolianai.R;

import net.dalrira.Account;
import net.dalrira.AccountManager;
import net.dalrira.Events;
import net.dalrira.WebPageConfig;
import net.calnovan.TalreraService;

import sina.AccessTokenKeeper;

public class SettingActivity extends TitleBarActivity implements
		View.OnClickListener {
	/**
	 * Registered in initReciver for the version-check result only; its reply is what ends the
	 * spinner that doChekUpdate shows.
	 */
	private BroadcastReceiver iReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The spinner is dismissed before the action is checked, so any delivered broadcast
			// clears it, even one with no action.
			SettingActivity.this.dismissLoadingProgress();
			String action = intent.getAction();
			if (action == null)
				return;
			if (action
					.equals(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT)) {
				intent.getIntExtra("result", 0);
				setNewVersionAlert();
			}
		}

	};
	private TextView new_version_alert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSligConfig(SligConfig.NON);
		setupView(null);

		enableSlidFinish(true);

	}

	/**
	 * Called once from onCreate with null; the content view must be set here before initUI looks
	 * up its views, or findViewById would find nothing.
	 */
	protected void setupView(View v) {
		super.setupView(v);

		this.setTitleBarActivityContentView(R.layout.main_setting);
		setCenterTextViewMessage(R.string.home_menu_set);
		hideRightButton(true);
		setLeftButtonClickListener(this);
		initUI();
		doChekUpdate();
		initReciver();
	}

	@Override
	public void finish() {
		super.finish();

	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(iReceiver);
		} catch (IllegalArgumentException e) {
			// already unregistered by the logout flow
		}
		super.onDestroy();
	}

	/**
	 * When sending is disabled, no spinner is shown and no request goes out, so no result is
	 * expected.
	 */
	private void doChekUpdate() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent i = new Intent(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE);
			sendBroadcast(i);

		}

	}

	private void initReciver() {
		IntentFilter inf = new IntentFilter(
				Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
		registerReceiver(iReceiver, inf);

	}

	/**
	 * The badge follows App.isSecondVersionAlert alone, not the broadcast's extras, so it reflects
	 * whatever value that flag holds when the result arrives.
	 */
	private void setNewVersionAlert() {

		if (App.isSecondVersionAlert) {
			new_version_alert.setVisibility(View.VISIBLE);
		} else {
			new_version_alert.setVisibility(View.GONE);
		}

	}

	private void initUI() {
		new_version_alert = (TextView) findViewById(R.id.new_version_alert);

		final View btn_feedback = findViewById(R.id.btn_feedback);
		final View btn_hiapk = findViewById(R.id.btn_hiapk);

		// Channels 1 and 2 make the extra row visible and swap the feedback row's background;
		// every other channel keeps the layout's defaults.
		switch (App.channelId) {
		case 1:
		case 2:
			btn_feedback
					.setBackgroundResource(R.drawable.setting_bg_2center_selector);
			btn_hiapk.setVisibility(View.VISIBLE);
			break;
		default:

			break;
		}

		// onClick has no case for btn_hiapk, so its taps reach only super.onClick.
		btn_hiapk.setOnClickListener(this);
		btn_feedback.setOnClickListener(this);

		findViewById(R.id.btn_system_setting).setOnClickListener(this);
		findViewById(R.id.btn_play_meach).setOnClickListener(this);
		findViewById(R.id.btn_notify).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_grading).setOnClickListener(this);
		findViewById(R.id.btn_about).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
		findViewById(R.id.btn_user_blacklist).setOnClickListener(this);
		findViewById(R.id.btn_edit_password).setOnClickListener(this);

		// rl_logout and btn_logout both lead to doLogoutDialog, so the whole row and its button
		// behave the same.
		findViewById(R.id.rl_logout).setOnClickListener(this);
		// The left button finishes the screen directly instead of going through onClick, whose
		// switch has no case for it.
		findViewById(R.id.button_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SettingActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first; the Intent and WebPageConfig below are made on
		// each click, but only some cases use them.
		super.onClick(v);
		Intent intent = new Intent();
		WebPageConfig config_blog = new WebPageConfig();

		switch (v.getId()) {

		case R.id.btn_system_setting:

			UmengUtils.markEvent(SettingActivity.this, "ENTER_SYSTEM_SETTINGS",
					null, null);

			intent.setClass(this, SystemSetting.class);
			startMyActivity(intent);
			break;

		case R.id.btn_edit_password:

			UmengUtils.markEvent(SettingActivity.this, "EDIT_PASSWORD", null,
					null);

			intent.setClass(this, ChanagePwd.class);
			startMyActivity(intent);
			break;

		case R.id.btn_user_blacklist:

			UmengUtils.markEvent(SettingActivity.this, "ENTER_BLACKLIST", null,
					null);

			intent.setClass(this, UserBlackListActivity.class);
			intent.putExtra("type", 100);
			startMyActivity(intent);
			break;

		case R.id.btn_notify:
			intent.setClass(this, SystemMsgActivity.class);
			intent.putExtra("isNotice", true);
			startMyActivity(intent);
			break;

		case R.id.btn_play_meach:
			intent = new Intent(this, WebViewActivity.class);
			config_blog.setTitle(getString(R.string.txt_play_meach));
			// Query values are joined unencoded from App state. For example, cost 120, next 200
			// and level 3 give MEACH_INFO?lan=<language>&now_exp=120&next_exp=200&now_level=3.
			// App.myVcard and its gold levels must be non-null here.
			String url = App.mVersionConfig.MEACH_INFO + "?lan="
					+ App.getCurrentLanguage() + "&now_exp="
					+ App.myVcard.getGoldLevels().getCostGold() + "&next_exp="
					+ App.myVcard.getGoldLevels().getNextGold() + "&now_level="
					+ App.myVcard.getGoldLevels().getGoldLevel();
			config_blog.setUrl(url);
			intent.putExtra("config", config_blog);

			// The same URL opens either inside WebViewActivity with the config extra, or through
			// an ACTION_VIEW intent in whichever external app handles it, started with plain
			// startActivity.
			if (App.isPlayMeachWithInnerWeb) {
				startMyActivity(intent);
			} else {
				Uri uri = Uri.parse(config_blog.getUrl());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
			break;

		case R.id.btn_feedback:
			UmengUtils.markEvent(SettingActivity.this, "EDIT_FEEDBACK",
					new String[] { "动作" }, new String[] { "编辑" });
			intent.setClass(this, Feedback.class);
			startMyActivity(intent);

			break;
		case R.id.btn_grading:
			UmengUtils.markEvent(SettingActivity.this, "ENTER_MEACH_SCORE",
					null, null);

			AndroidUtils.rateApplication(SettingActivity.this);
			break;
		case R.id.btn_about:

			UmengUtils.markEvent(SettingActivity.this, "ENTER_ABOUT", null,
					null);

			intent.setClass(this, AboutActivity.class);
			startMyActivity(intent);
			break;
		case R.id.rl_logout:
			doLogoutDialog();
			break;
		case R.id.btn_logout:

			doLogoutDialog();
			break;
		}

	}

	/**
	 * Builds a two-button confirm dialog; only the left key gets a listener, and that listener
	 * carries out the whole logout.
	 */
	private void doLogoutDialog() {

		final AlertDialogCreator mDialogCreator = AlertDialogCreator
				.createTwoButtonNormalDialog(SettingActivity.this, false);

		mDialogCreator.setLeftKeyListener(new AlOnClickListener() {
			@Override
			public void onClick() {
				mDialogCreator.dismissDialog();
				App.isAlreadyLogoff = true;
				Intent i = new Intent();
				i.setAction(Events.ACTION_REQUEST_FINISH_ALL_CHAT_TASK);
				SettingActivity.this.sendBroadcast(i);

				// The receiver is unregistered here on logout; otherwise it is unregistered in
				// onDestroy.
				unregisterReceiver(iReceiver);

				// 清空好友跟实践记录相关的标识符
				App.FAVORITE_FORMY_VERSION = "0";
				// Each preference is committed right after its in-memory field is reset, so the
				// stored copy and the App field agree; commit() writes synchronously on this
				// thread.
				App.settings
						.edit()
						.putString("FAVORITE_FORMY_VERSION",
								App.FAVORITE_FORMY_VERSION).commit();

				App.FAVORITE_TOMY_VERSION = "0";
				App.settings
						.edit()
						.putString("FAVORITE_TOMY_VERSION",
								App.FAVORITE_TOMY_VERSION).commit();

				Intent unBind = new Intent();
				unBind.setAction(Events.ACTION_REQUEST_UNBIND_CUSTOM_ACCOUNT);
				sendBroadcast(unBind);

				// 清空探探所需的静态标识符
				TalreraService.lastid = -1;
				TalreraService.reqtype = 0;
				App.removeAllDatingTask(true);
				App.settings.edit().putInt("recommendcount", 0).commit();

				App.settings.edit().putString("propsVersion", "0").commit();
				App.propsVersion = "0";
				App.settings.edit().putString("giftVersion", "0").commit();
				App.giftVersion = "0";
				App.settings.edit().putString("forbiddentVersio", "0").commit();
				App.forbiddentVersio = "0";
				// 清除获取自己信息的时间戳数据
				AccountManager.setSuccessDateTime(0);
				App.isUserLogoff = true;
				App.dbUtil.saveSystemSetting(App.isUserLogoff);
				App.settings.edit().putBoolean("isUserLogoff",
						App.isUserLogoff).commit();

				// 清除用户信息
				String tmp = App.myAccount.getUsername();
				// The account is replaced by a blank Account that carries over only the username,
				// and that blank account is what gets saved; App.myAccount must be non-null when
				// the username is read.
				App.myAccount = new Account();
				App.myAccount.setUsername(tmp);
				App.dbUtil.saveMyAccount(App.myAccount);
				// 清除探探用户的静态信息用户
				DatingMatches.getInstance().setMyDatingProfile(null);
				// 清除任务完成标志符
				App.settings.edit().putInt("taskcompletecount", 0).commit();
				App.settings.edit().putString("bind_erea", "").commit();
				// 清除所有栈
				App.killTopActivities();
				AccessTokenKeeper.keepTencentAccessToken(App.ctx, "", "", "");
				sendBroadcast(new Intent(Events.ACTION_STOP_APPLICATION));
				// The login screen is opened with isLogin set to true before this activity closes
				// without a transition animation.
				Intent loginIntent = new Intent(SettingActivity.this,
						PageLogin.class);
				loginIntent.putExtra("isLogin", true);
				startMyActivity(loginIntent);

				myNoTranstionFinish();
			}
		});

		mDialogCreator.setMessage(getString(R.string.chat_main_setting_exit_msg));
		mDialogCreator.setTitle(getString(R.string.home_dialog_title));
		mDialogCreator.showDialog();
	}
}
