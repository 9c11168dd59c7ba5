/*
 * Shows the user's current job and lets them pick a new one from a list that arrives by broadcast.
 * onCreate stores the static instance, builds the title bar and layout through setupView and
 * initUI, then calls getData. getData registers the receiver, shows a progress indicator and
 * broadcasts the request. The receiver refills joblist and refreshes the adapter. A tap either
 * opens free-text input, finishes on re-selection, or saves through CommonUtil.modifyMyJob and
 * finishes. finish clears the static instance and unregisters the receiver if one was registered.
 */
package com.elvavan.cnmeach.activity;

import android.graphics.Color;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.EditProfessionAdapter;
import com.elvavan.cnmeach.util.CommonUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.Job;

public class EditProfession extends TitleBarActivity {
	private String TAG = "EditProfession";
	private TextView my_profession;
	private ListView profession_listview;
	private ArrayList<Job> joblist = new ArrayList<Job>();
	private Job job;
	private EditProfessionAdapter mEditProfessionAdapter = null;
	/**
	 * Static handle to the live screen; it is set in onCreate and reset to null in finish.
	 */
	public static EditProfession instance = null;
	/**
	 * Set only by regbroadcastReceiver, so finish unregisters only a receiver that was actually
	 * registered.
	 */
	private boolean receiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;

		super.onCreate(savedInstanceState);
		setupView(null);
		getData();
	}

	@Override
	protected void setupView(View v) {
		super.setupView(v);
		setCenterTextViewMessage(getResources().getString(
				R.string.string_input_activity_title_occupation));
		setTitleBarActivityContentView(R.layout.edit_profession);
		hideRightButton(true);

		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initUI() {
		// Snapshot of the current job, taken once; the click handler compares its id to detect
		// re-selecting the same job.
		job = App.myVcard.getJob();
		my_profession = (TextView) findViewById(R.id.my_profession);
		profession_listview = (ListView) findViewById(R.id.profession_listview);
		mEditProfessionAdapter = new EditProfessionAdapter(joblist, this);
		profession_listview.setAdapter(mEditProfessionAdapter);
		profession_listview.setCacheColorHint(Color.TRANSPARENT);
		profession_listview.setOnItemClickListener(onItemClickListener);

		// With no job object the label keeps its layout text; a job with an empty name shows the
		// "no job" string after the prefix.
		if (App.myVcard.getJob() != null) {
			if (!StringUtil
					.isEmpty(App.myVcard.getJob().getname())) {
				my_profession.setText(getString(R.string.string_now_job)
						+ App.myVcard.getJob().getname());
			} else {
				my_profession.setText(getString(R.string.string_now_job)
						+ getString(R.string.no_job_now));
			}
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// position indexes joblist directly, so the list must match what the adapter displays.
			Job selectJob = joblist.get(position);
			// The entry whose id is "100" opens InputActivity with editType 112 instead of saving
			// a job.
			if (TextUtils.equals(selectJob.getid(), "100")) {
				Intent i = new Intent(EditProfession.this, InputActivity.class);
				i.putExtra("editType", 112);
				startMyActivity(i);
			} else {
				// With no current job, any other selection falls through to modifyMyJob.
				if (job != null) {
					if (TextUtils.equals(job.getid(), selectJob.getid())) {
						EditProfession.this.finish();
						return;
					}
				}

				CommonUtil.modifyMyJob(selectJob, EditProfession.this);
				finish();
			}
		}
	};

	private void getData() {
		// When sending is disabled, no receiver is registered and no request is sent, so the list
		// stays empty.
		if (App.isSendDataEnable()) {
			regbroadcastReceiver();
			showLoadingProgress();
			Intent i = new Intent(Events.ACTION_REQUEST_GET_JOB_LIST);
			sendBroadcast(i);
		}
	}

	private void regbroadcastReceiver() {
		IntentFilter filter = new IntentFilter();

		filter.addAction(Events.NOTIFY_UI_GET_USER_JOB_LIST);
		registerReceiver(receiver, filter);
		receiverRegistered = true;
	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void finish() {
		instance = null;
		// the receiver is only registered when the job list was requested
		if (receiverRegistered) {
			unregisterReceiver(receiver);
			receiverRegistered = false;
		}
		super.finish();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, final Intent intent) {
			dismissLoadingProgress();
			String action = intent.getAction();
			if (action.equals(Events.NOTIFY_UI_GET_USER_JOB_LIST)) {
				ArrayList<Job> list = (ArrayList<Job>) intent
						.getSerializableExtra("list");
				// An empty result keeps the previous entries and visibility, but the adapter is
				// still notified.
				if (list.size() > 0) {
					joblist.clear();
					joblist.addAll(list);
					profession_listview.setVisibility(View.VISIBLE);
				}
				mEditProfessionAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
