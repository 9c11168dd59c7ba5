package com.elvavan.cnmeach.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.fragment.mall.GiftFragment;
import com.elvavan.xiaolianai.R;

import net.dalrira.User;

/**
 * Hosts a GiftFragment for the user passed in the "user" extra under the gifts title.
 */
public class SendGiftActivity extends TitleBarActivity {

	User selectUser;


	IntentFilter filter;

	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.view_top_bg)
	View viewTopBg;
	@Bind(R.id.fr_gift_container)
	FrameLayout frGiftContainer;

	@Bind(R.id.tv_center)
	TextView tvCenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_gift);
		// Must follow setContentView, or the bound views are not found.
		ButterKnife.bind(this);

		selectUser = (User)getIntent().getSerializableExtra("user");
		tvCenter.setText(getString(R.string.string_gifts));

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fr_gift_container,
					GiftFragment.newInstance(1, selectUser)).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bound view fields after super.onDestroy.
		ButterKnife.unbind(this);
	}

	@OnClick(R.id.iv_back)
	public void onClick() {
		finish();
	}
}
