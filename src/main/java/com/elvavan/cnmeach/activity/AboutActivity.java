package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.newpack.util.android.AndroidUtils;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.xiaolianai.R;

import java.util.Calendar;

import net.dalrira.Events;
import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;

public class AboutActivity extends TitleBarActivity {

	@SuppressWarnings("unused")
	private final String TAG = "AboutActivity";
	private TextView tvVersion;
	private TextView tvUserAgreement;
	private TextView tvAbout;
	private TextView tvAuthorityWeb;
	/**
	 * Progress is dismissed on any delivered broadcast, before the action is checked. A result
	 * broadcast without a "result" extra reads as 0, which shows the already-latest dialog.
	 */
	private BroadcastReceiver iReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			dismissLoadingProgress();
			String action = intent.getAction();
			if (action == null)
				return;
			if (action.equals(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT)) {
				int result = intent.getIntExtra("result", 0);
				parseVersionUpdateResult(result);
			}
		}
	};
	/**
	 * Its visibility mirrors App.isSecondVersionAlert and is refreshed on every resume and after
	 * every check result.
	 */
	private TextView new_version_alert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this);
		this.setSligConfig(SligConfig.NON);
		// Passed null here because the back button only exists after the layout on the next line
		// is set; onResume passes the real view.
		this.setupView(null);
		this.setTitleBarActivityContentView(R.layout.about);
		this.setCenterTextViewMessage(R.string.string_about);
		this.hideRightButton(true);
		initUI();
		// Registration happens once per creation and is undone only in finish, so the receiver
		// stays live while the screen is paused.
		initReciver();
	}

	@Override
	public void finish() {
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// for example on a second finish call. The catch logs it so super.finish still runs.
		try {
			unregisterReceiver(iReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rlCheckUpdate:
			doChekUpdate();
			break;
		case R.id.rlemailContection:
			String targetAddress = getString(R.string.my_email_address);
			AndroidUtils.sendEmail(this, targetAddress, null, null);
			break;
		case R.id.rlduimianMainWeb: {
			String url = "http://m.site.example/";
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		}
		case R.id.rlvideohelp:
			// Falls back to VersionConfig.OPEN_HELP_VIDEO when the setting is absent. A null or
			// empty path makes the tap do nothing.
			String path = App.settings.getString("helpVideoPath", VersionConfig.OPEN_HELP_VIDEO);
			if (!TextUtils.isEmpty(path)) {
				WebPageConfig newsInfo = new WebPageConfig();
				newsInfo.setTitle(null);
				newsInfo.setUrl(path);
				Intent i = new Intent(this, WebViewActivity.class);
				i.putExtra("config", newsInfo);
				startMyActivity(i);
			}
			break;
		case R.id.tvUserAgreement:
			gotoUseProtocolActivity();
			break;
		}

	}

	@Override
	protected void onResume() {
		setupView(findViewById(R.id.iv_back));
		super.onResume();
		setNewVersionAlert();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initUI() {
		new_version_alert = (TextView) findViewById(R.id.new_version_alert);
		// Both the title-bar left button and iv_back close the screen, the latter through the
		// iv_back case in onClick.
		setLeftButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.iv_back).setOnClickListener(this);
		tvVersion = (TextView) findViewById(R.id.version);
		// Declared final so the listener at rlauthorityWeibo can capture it. The tvAuthorityWeb
		// listener declares its own url and never reads this one.
		final String url = getString(R.string.string_about_weibo_url);
		tvUserAgreement = (TextView) findViewById(R.id.tvUserAgreement);
		tvAbout = (TextView) findViewById(R.id.tv_about);
		tvUserAgreement.setOnClickListener(this);

		tvAuthorityWeb = (TextView) findViewById(R.id.tvAuthorityWeb);
		tvAuthorityWeb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://m.site.example/";
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		findViewById(R.id.rlauthorityWeibo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		String ver = App.curVersion;
		tvVersion.setText("version " + ver);
		findViewById(R.id.rlCheckUpdate).setOnClickListener(this);
		findViewById(R.id.rlemailContection).setOnClickListener(this);
		findViewById(R.id.rlduimianMainWeb).setOnClickListener(this);
		findViewById(R.id.rlvideohelp).setOnClickListener(this);
		// When the download source string matches this literal, ignoring case, the check-update
		// row is hidden, so doChekUpdate cannot be reached from this screen.
		if ("wostore.com".equalsIgnoreCase(App.downLoadUrl)) {
			findViewById(R.id.rlCheckUpdate).setVisibility(View.GONE);
		}
		// The year is taken from the device clock and turned into text before formatting. The
		// resource's placeholder must therefore be %s, because %d would throw
		// IllegalFormatConversionException.
		String year = Calendar.getInstance().get(Calendar.YEAR) + "";
		String aboutStr = String.format(getString(R.string.string_about_data), year);
		tvAbout.setText(aboutStr);
	}

	private void setNewVersionAlert() {
		if (App.isSecondVersionAlert) {
			new_version_alert.setVisibility(View.VISIBLE);
		} else {
			new_version_alert.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化广播接收者。
	 */
	private void initReciver() {
		IntentFilter inf = new IntentFilter(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
		registerReceiver(iReceiver, inf);
	}

	private void gotoUseProtocolActivity() {
		Intent intent = new Intent();
		intent.setClass(this, WebViewActivity.class);

		WebPageConfig webPageConfig = new WebPageConfig();
		webPageConfig.setTitle(getString(R.string.string_use_protocol));
		// The language code is appended directly to the agreement base URL with no separator, so
		// the base must already end where the code belongs.
		webPageConfig.setUrl(App.mVersionConfig.USING_AGREEMENT + App.getCurrentLanguage());
		intent.putExtra("config", webPageConfig);

		AboutActivity.this.startMyActivity(intent);
	}

	private void doChekUpdate() {
		// When sending is disabled, the tap shows no progress, sends no request and gives no
		// feedback.
		if (App.isSendDataEnable()) {
			// The progress indicator is cleared only by the receiver, so if no broadcast ever
			// arrives it stays on screen.
			showLoadingProgress();
			Intent i = new Intent(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE);
			sendBroadcast(i);
		}
	}

	private void parseVersionUpdateResult(int result) {
		// The badge is refreshed before any dialog, reading App.isSecondVersionAlert as it stands
		// when the result arrives. Codes other than -1, 0 and 1 show no dialog at all.
		setNewVersionAlert();
		// -1: request failed, 0: already latest, 1: update available
		switch (result) {
		case -1:
			showCheckVersionUpdateFailDialog();
			break;
		case 0:
			showNoVersionUpdateDialog();
			break;
		case 1:
			showVersionUpdateDialog();
			break;
		}
	}

	private void showNoVersionUpdateDialog() {
		// Both branches show a single button whose only action is to dismiss the dialog. The final
		// locals let the listeners reach their own dialog.
		if (!App.isUseNewDialog) {

			final AlertDialogUtil dialog = new AlertDialogUtil(this, true, false, getString(R.string.string_check_update_title),
					getString(R.string.string_already_the_latest), null);

			dialog.setPostiveButtonName(getString(R.string.dialog_accp));
			dialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface d, int which) {

					dialog.dismissDialog();
				}
			});
			dialog.showDialog();

		} else {
			final AlertDialogCreator dd = AlertDialogCreator.createOneButtonNormalDialog(this, false);
			dd.setTitle(getString(R.string.string_check_update_title));
			dd.setMessage(getString(R.string.string_already_the_latest));
			dd.setCenterKeyListener(new AlOnClickListener() {

				@Override
				public void onClick() {

					dd.dismissDialog();
				}
			});
			dd.showDialog();
		}
	}

	private void showCheckVersionUpdateFailDialog() {
		// Same two-style pattern as the already-latest dialog, with an error title and a
		// connection-failure message.
		if (!App.isUseNewDialog) {

			final AlertDialogUtil dialog = new AlertDialogUtil(this, true, false, getString(R.string.string_error),
					getString(R.string.string_check_update_connect_server_fail), null);

			dialog.setPostiveButtonName(getString(R.string.dialog_accp));
			dialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface d, int which) {

					dialog.dismissDialog();
				}
			});
			dialog.showDialog();

		} else {
			final AlertDialogCreator dd = AlertDialogCreator.createOneButtonNormalDialog(this, false);
			dd.setTitle(getString(R.string.string_error));
			dd.setMessage(getString(R.string.string_check_update_connect_server_fail));
			dd.setCenterKeyListener(new AlOnClickListener() {

				@Override
				public void onClick() {

					dd.dismissDialog();
				}
			});
			dd.showDialog();
		}
	}

	@Override
	protected void quit() {

		// Quitting from here ends every registered activity rather than just this screen.
		App.killAllActivities();
	}
}
