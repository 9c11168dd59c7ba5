/*
 * Lets the user switch the silent period on or off and pick its start and end hours. The on/off
 * flag is read from App.sysSettings when the screen is created, kept in isSilentPeriod and the
 * checkbox image, and written back through AccountManager.saveSystemSettings on every toggle.
 * Turning it on opens a dialog with two wheels over the hours string array, and confirming stores
 * the chosen hours in the settings and in static fields that outlive this activity. Leaving
 * through the back button records an analytics event with the current state and finishes.
 */
package com.elvavan.cnmeach.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.BrithdayArrayWheelAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.OnWheelChangedListener;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.cnmeach.util.UmengUtils;
import com.elvavan.cnmeach.view.WheelView;
import com.elvavan.xiaolianai.R;

import java.util.Calendar;

import net.dalrira.AccountManager;

/**
 * 
 * 静音时段设置Activity
 * 
 */

public class SettingSilentPeriod extends TitleBarActivity {
	private final String TAG = "SettingSilentPeriod";

	private View viewQuiet;
	private ImageView viewQuietSwitch;
	private boolean isSilentPeriod;
	private int btnId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.setting_silent_period);
		calendar = Calendar.getInstance();
		findViewById(R.id.iv_back).setOnClickListener(this);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		setCenterTextViewMessage(R.string.string_system_setting_silent_period);
		setupView(findViewById(R.id.iv_back));

		viewQuiet = findViewById(R.id.view_quiet);
		viewQuiet.setOnClickListener(this);
		viewQuietSwitch = (ImageView) findViewById(R.id.view_quiet_switch);

		// The switch starts from the stored settings, so reopening the screen shows what was last
		// saved; initCheckbox must run after this assignment so the icon matches the flag.
		isSilentPeriod = App.sysSettings.isSilentPeriodOn();
		initCheckbox();
	}

	@Override
	protected void onResume() {
		setupView(findViewById(R.id.iv_back));
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		btnId = v.getId();
		super.onClick(v);
		switch (btnId) {
		case R.id.iv_back:
			// The event's state value is the flag at the moment of leaving, so it reflects every
			// toggle made on this screen.
			if (isSilentPeriod) {
				UmengUtils.markEvent(SettingSilentPeriod.this, "SET_SILENT_TIME", new String[] { "动作", "状态" },
						new String[] { "提交", "开" });
			} else {
				UmengUtils.markEvent(SettingSilentPeriod.this, "SET_SILENT_TIME", new String[] { "动作", "状态" },
						new String[] { "提交", "关" });
			}
			this.finish();
			break;
		case R.id.view_quiet:
			// Each tap flips the flag, updates the icon and persists at once, so the new state
			// survives even if the time dialog is closed without confirming.
			isSilentPeriod = !isSilentPeriod;
			initCheckbox();
			App.sysSettings.setSilentPeriodState(isSilentPeriod);
			AccountManager.saveSystemSettings(App.sysSettings);
			// The dialog opens only when switching on; switching off leaves the stored start and
			// end hours as they were.
			if (isSilentPeriod) {
				setSilentPeriodTime();
			}
			break;
		default:
			break;
		}

	}

	private void initCheckbox() {
		if (isSilentPeriod) {
			viewQuietSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			viewQuietSwitch.setImageResource(R.drawable.setting_icon_checkbox);
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	private String[] hours;
	private String start_time, end_time;
	private TimePickerDialog dialog;
	private TextView viewStartTime, viewEndTime;
	private Calendar calendar;
	/**
	 * Static, so the last confirmed hours stay for the life of the process and are shared by every
	 * instance of this screen; they are the second fallback when the settings hold no times.
	 */
	private static String save_start_time, save_end_time;

	private void setSilentPeriodTime() {
		hours = getResources().getStringArray(R.array.hours);
		View view = App.layoutinflater.inflate(R.layout.systemsilentperiodtimeview, null);
		WheelView start_time_view = (WheelView) view.findViewById(R.id.sys_start_time);
		WheelView end_time_view = (WheelView) view.findViewById(R.id.sys_end_time);
		start_time_view.setTextSize(35);
		end_time_view.setTextSize(35);
		start_time_view.setAdapter(new BrithdayArrayWheelAdapter<String>(hours));
		end_time_view.setAdapter(new BrithdayArrayWheelAdapter<String>(hours));

		String sys_start_time = App.sysSettings.getStartTime();
		String sys_end_time = App.sysSettings.getEndTime();

		int startIndex, endIndex;
		// A pair is used only when both of its values are non-null and non-empty: stored settings
		// first, then the static copies, then the defaults below.
		if (sys_start_time != null && sys_end_time != null && !"".equals(sys_start_time) && !"".equals(sys_end_time)) {
			startIndex = StringUtils.getStringArrayIndex(hours, sys_start_time);
			endIndex = StringUtils.getStringArrayIndex(hours, sys_end_time);
		} else if (save_start_time != null && save_end_time != null && !"".equals(save_start_time) && !"".equals(save_end_time)) {
			startIndex = StringUtils.getStringArrayIndex(hours, save_start_time);
			endIndex = StringUtils.getStringArrayIndex(hours, save_end_time);
		} else {
			// Defaults put the start in the middle of the array and the end on its last entry,
			// e.g. with 24 entries the start index is 12 and the end index 23.
			startIndex = hours.length / 2;
			endIndex = hours.length - 1;
		}
		start_time_view.setCurrentItem(startIndex);
		end_time_view.setCurrentItem(endIndex);
		// Seeded from the initial positions so confirming without moving either wheel still saves
		// the hours shown.
		start_time = hours[startIndex];
		end_time = hours[endIndex];

		start_time_view.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the wheel's new index into hours, so the field holds one of the
				// array's strings.
				start_time = hours[newValue];

			}
		});
		end_time_view.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				end_time = hours[newValue];

			}
		});

		final AlertDialogUtil dialog = new AlertDialogUtil(SettingSilentPeriod.this, true, false, "", "", view);
		dialog.setPostiveButtonName(getString(R.string.dialog_accp));
		dialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// If either time is null, or both are empty strings, both fall back to the middle
				// entry of hours.
				if (!(start_time == null) && !(end_time == null)) {
					if (start_time.equals("") && end_time.equals("")) {
						start_time = hours[hours.length / 2];
						end_time = hours[hours.length / 2];
					}
				} else {
					start_time = hours[hours.length / 2];
					end_time = hours[hours.length / 2];
				}
				// Copied to the static fields as well as the settings so a later dialog can start
				// from this choice.
				save_start_time = start_time;
				save_end_time = end_time;

				App.sysSettings.setStartTime(save_start_time);
				App.sysSettings.setEndTime(save_end_time);
				AccountManager.saveSystemSettings(App.sysSettings);
				dialog.dismissDialog();
			}
		});
		dialog.showDialog();
	}
}
