/*
 * Shows the invite rules text under the title bar, with the same title as the invite screen, the
 * right button hidden and this activity as the left button listener.
 */
package com.elvavan.cnmeach.activity;

import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.constants.SligConfig;

public class InviteFriendsRuleActivity extends TitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupView(null);
		enableSlidFinish(true);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void setupView(View parent) {
		super.setupView(parent);
		App.registerActivity(this, this.getClass().getSimpleName());
		setSligConfig(SligConfig.NON);
		// The rule content goes below the title bar.
		setTitleBarActivityContentView(R.layout.invite_friends_rule_layout);
		setCenterTextViewMessage(R.string.invite_invite_friends);
		rightUseImageButton(false);
		hideRightButton(true);
		setLeftButtonClickListener(this);
		initData();
	}

	private void initData() {
	}

	
}
