package com.elvavan.cnmeach.activity;

import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.constants.SligConfig;

/**
 * Static screen that shows the invite rules under the same title as the invite screen.
 */
public class InviteFriendsRuleActivity extends TitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(null);
		setSlideFinishEnabled(true);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void initLayout(View parent) {
		super.initLayout(parent);
		App.registerActivity(this, this.getClass().getSimpleName());
		setSlideMode(SligConfig.NON);
		// The rule content is inflated through the custom left-view slot of the title bar.
		addCustomLeftView(R.layout.invite_friends_rule_layout);
		setTitleRes(R.string.invite_invite_friends);
		setRightUsesImage(false);
		setRightHidden(true);
		setLeftClickListener(this);
		initData();
	}

	private void initData() {
	}

	
}
