/*
 * Lets the user pick a do-not-disturb mode from two options and keeps the checkmarks in step with
 * App.sysSettings. A tap on the stranger row asks for state "2", and a tap on the close row asks
 * for "0". sendReq changes the in-memory setting, broadcasts the request and closes the screen,
 * while onStop saves App.sysSettings through AccountManager. onResume redraws the checkmarks from
 * the current setting each time the screen shows.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;

import net.dalrira.AccountManager;
import net.dalrira.Events;

public class SettingMyDnd extends TitleBarActivity {
	private final String TAG = "SettingMyDnd";
	private ImageView stranger_switch, closednd_switch;
	private Button stranger, closednd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.setting_mydnd);
		findViewById(R.id.button_left).setOnClickListener(this);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		setLeftButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SettingMyDnd.this.finish();

			}
		});
		setCenterTextViewMessage(R.string.string_setting_mydnd);
		initUI();
	}

	@Override
	protected void onResume() {
		// Redrawn on every resume, so a state changed elsewhere appears when the user returns.
		initData();
		setupView(findViewById(R.id.iv_back));
		super.onResume();
	}

	private void initUI() {
		stranger = (Button) findViewById(R.id.stranger);
		closednd = (Button) findViewById(R.id.closednd);
		stranger_switch = (ImageView) findViewById(R.id.stranger_switch);
		closednd_switch = (ImageView) findViewById(R.id.closednd_switch);
		stranger.setOnClickListener(this);
		closednd.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs on every stop, whether or not anything changed, so a choice made in sendReq is
		// stored once its finish() stops the screen.
		AccountManager.saveSystemSettings(App.sysSettings);
	}

	public void onClick(View v) {
		super.onClick(v);
		int btnId = v.getId();
		switch (btnId) {
		case R.id.button_left:
			finish();
			break;
		case R.id.stranger:
			sendReq("2");
			break;
		case R.id.closednd:
			sendReq("0");
			break;
		}
	}

	/**
	 * Does nothing when sending is off or the choice equals the current state; for example, with
	 * state "0", tapping the close row sends no broadcast and the screen stays open. The setting
	 * changes locally before the request is sent, without waiting for a reply.
	 */
	private void sendReq(String disturbon) {
		if (App.isSendDataEnable()
				&& !TextUtils.equals(disturbon,
						App.sysSettings.getIsInDndState())) {

			App.sysSettings.setIsInDndState(disturbon);
			Intent silentIntent = new Intent(
					Events.ACTION_REQUEST_SET_NEW_DND_STATE);
			silentIntent.putExtra("state", disturbon);
			App.ctx.sendBroadcast(silentIntent);
			initData();
			finish();
		}
	}

	private void initData() {
		String disturbon = App.sysSettings.getIsInDndState();
		// initSwitch clears both marks first, so at most one ends up checked.
		initSwitch();
		// A missing value, or any state other than "1" or "2", shows close-DND as checked, which
		// makes "0" the fallback display.
		if (!StringUtil.isNull(disturbon)) {
			if (disturbon.equals("0")) {
				closednd_switch.setImageResource(R.drawable.setting_icon_checkbox_on);
			} else if (disturbon.equals("1")) {
				// state "1" has no option on this screen, leave both unchecked
			} else if (disturbon.equals("2")) {
				stranger_switch.setImageResource(R.drawable.setting_icon_checkbox_on);
			} else {
				closednd_switch.setImageResource(R.drawable.setting_icon_checkbox_on);
			}
		} else {
			closednd_switch.setImageResource(R.drawable.setting_icon_checkbox_on);
		}
	}

	private void initSwitch() {
		stranger_switch.setImageResource(R.drawable.setting_icon_checkbox);
		closednd_switch.setImageResource(R.drawable.setting_icon_checkbox);
	}

	public void finish() {
		super.finish();
	}
}
