/*
 * Settings screen with one checkbox that turns the personal-info background music on or off
 * through BgmUtils. onCreate builds the layout, reads the stored state into isPersonalOn and then
 * draws the checkbox. Each click flips the flag, stores it and redraws. Both finish paths
 * unregister the activity from App.
 */
package com.elvavan.cnmeach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.newpack.util.BgmUtils;
import com.elvavan.xiaolianai.R;

/**
 * 音乐设置
 */
public class BgmSettingActivity extends TitleBarActivity {

	private final String TAG = BgmSettingActivity.class.getSimpleName();

	private ImageView personl;
	/**
	 * Local copy of the stored setting, kept in step with it by doPersonalInfoChange.
	 */
	private boolean isPersonalOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupView(null);
		initLastIntentData();
		initCheckbox();
	}

	@Override
	protected void setupView(View v) {
		super.setupView(v);
		setTitleBarActivityContentView(R.layout.bgm_settings);
		hideRightButton(true);

		setViewOnclickListener(R.id.btn_personal_info_music_button, this);

		personl = (ImageView) findViewById(R.id.personal_info_music_switch);

		setSligConfig(SligConfig.NON);
		setCenterTextViewMessage(R.string.string_new_bgm_setting);
		setFinishActivityRequest(true);
	}

	@Override
	protected void initLastIntentData() {
		super.initLastIntentData();
		isPersonalOn = BgmUtils.isPersonalInfoBgmOn();
	}

	@Override
	public void finish() {
		super.finish();
		App.unregisterActivity(this);
	}

	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();
		App.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_personal_info_music_button:
			doPersonalInfoChange();
			break;

		default:
			break;
		}
		// Runs for every click, not only the music button, and redraws the checkbox from the
		// current flag.
		initCheckbox();
	}

	private void doPersonalInfoChange() {
		isPersonalOn = !isPersonalOn;
		BgmUtils.setPersonalInfoBgmState(isPersonalOn);
	}

	private void initCheckbox() {
		if (isPersonalOn) {
			personl.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			personl.setImageResource(R.drawable.setting_icon_checkbox);
		}
	}
}
