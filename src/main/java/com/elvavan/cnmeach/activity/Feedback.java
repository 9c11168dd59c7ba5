/*
 * Collects feedback text and sends it as a broadcast. The finish button sends only non-blank,
 * trimmed text, shows a thank-you toast and closes the screen. The back button just closes it.
 * finish also unregisters the activity from App.
 */
package com.elvavan.cnmeach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.xiaolianai.R;

import net.dalrira.Events;

public class Feedback extends BaseActivity implements View.OnClickListener {
	private final String TAG = "Feedback";
	private ImageButton btBack, btFinish;
	private EditText etComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentRes(R.layout.feedback);

		initUI();
	}

	@Override
	protected void onResume() {
		// setupView is given the back button on every resume, in addition to the call in initUI.
		setupView(findViewById(R.id.bt_back));
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void finish() {
		// The activity is removed from App's registry before the normal finish runs.
		App.unregisterActivity(this);

		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_finish:
			sendFeedBackMessage();
			break;
		case R.id.bt_back:
			this.finish();
			break;
		}

	}

	/**
	 * 初始化页面
	 */
	private void initUI() {
		etComment = (EditText) this.findViewById(R.id.et_comment);
		btFinish = (ImageButton) this.findViewById(R.id.bt_finish);
		btBack = (ImageButton) this.findViewById(R.id.bt_back);
		btFinish.setOnClickListener(this);
		btBack.setOnClickListener(this);
		setupView(findViewById(R.id.bt_back));
	}

	/**
	 * 发送反馈信息
	 */
	private void sendFeedBackMessage() {
		// When sending is disabled, the tap does nothing and shows no message.
		if (App.isSendDataEnable()) {
			// Whitespace-only input counts as empty: focus returns to the field and a prompt toast
			// is shown.
			if (etComment.getText().toString().trim().length() > 0) {
				Intent i = new Intent(Events.ACTION_REQUEST_SEND_FEEDBACK_MESSAGE);
				i.putExtra("comment", etComment.getText().toString().trim());
				// The email extra is always sent as an empty string.
				i.putExtra("email", "");
				sendBroadcast(i);
				MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_feed_back_thanks_for_your_info));
				this.finish();
			} else {
				etComment.requestFocus();
				MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_feed_back_please_enter_your_info));
			}
		}
	}
}
