/*
 * Lets the user pick a marriage status from a wheel of string-array entries, starting from the
 * value stored in App.myVcard, and writes the choice back when the screen closes. onCreate builds
 * the views, setPersonalInfo fills the wheel and keeps marriageStatus and the label in step with
 * it, and finish() stores the value, sends a broadcast and posts an event bus message before
 * closing.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.adapter.BrithdayArrayWheelAdapter;
import com.elvavan.cnmeach.listener.OnWheelChangedListener;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.cnmeach.view.WheelView;
import com.elvavan.xiaolianai.R;

import net.dalrira.EventBusConstant;
import net.dalrira.Events;

public class EditMarriageActivity extends BaseActivity{
	private String TAG = "EditMarriageActivity";
	private String[] strInfo;
	private TextView tv_title,et_info;
	private WheelView wheel_info;
	private int index = 0;
	private String marriageStatus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentRes(R.layout.edit_marriage);
		initUI();
	}

	/**
	 * Loads the wheel entries and resets index to 0, the position used when no status is stored.
	 */
	private void initData() {
		strInfo = getResources().getStringArray(R.array.marriage);
		index = 0;
	}

	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.string_marriage);
		et_info = (TextView) findViewById(R.id.tv_name);
		wheel_info = (WheelView) findViewById(R.id.wheel_info);
		findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing goes through the overridden finish(), so the back button also saves the
				// current choice.
				finish();
			}
		});
		setPersonalInfo();
	}

	private void setPersonalInfo() {
		initData();
		wheel_info.setTextSize(25);
		wheel_info.setAdapter(new BrithdayArrayWheelAdapter<CharSequence>(
				strInfo));
		
		// An empty stored status keeps index 0; otherwise StringUtils.getStringArrayIndex maps the
		// stored text to its position in strInfo.
		String info = App.myVcard.getMarriystatus();
		if (!"".equals(info)) {
			index = StringUtils.getStringArrayIndex(strInfo,
					info);
		}
		wheel_info.setCurrentItem(index);
		// marriageStatus is seeded here so that finish() saves the current choice even if the wheel is never
		// moved.
		marriageStatus = strInfo[index];
		et_info.setText(marriageStatus);
		
		wheel_info.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the wheel position and indexes the same strInfo array the adapter
				// shows, so the label and the saved value match the visible entry.
				marriageStatus = strInfo[newValue];
				et_info.setText(marriageStatus);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		// marriageStatus starts as "" and stays so only if setPersonalInfo never ran; then nothing is saved
		// or broadcast.
		if (!marriageStatus.equals("")) {
			// The profile is updated first, then the change is announced by broadcast and by event
			// bus with the new text.
			App.myVcard.setMarriystatus(marriageStatus);
			this.sendBroadcast(new Intent(
						Events.ACTION_REQUEST_SET_MY_MARRIAGE));
			setEventBus(EventBusConstant.AFFECTION_CHANGE,marriageStatus,null);
		}
		super.finish();
	}

	@Override
	protected void onResume() {
		setupView(findViewById(R.id.tv_title));
		super.onResume();
	}

}
