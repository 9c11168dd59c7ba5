/*
 * Hosts a GiftFragment in send-gift mode for the User passed as the "user" extra, under a back
 * button and a title. Views are bound by ButterKnife through the nested $ViewBinder, which looks
 * up the four views, assigns the fields and routes iv_back clicks to onClick. onDestroy unbinds,
 * which nulls those fields again.
 */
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
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.fragment.mall.GiftFragment;
import com.elvavan.xiaolianai.R;

import net.dalrira.User;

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
		// Must follow setContentView, because binding looks the views up in the inflated layout.
		ButterKnife.bind(this);

		// Passed unchecked to the fragment; it is null if the caller sent no "user" extra.
		selectUser = (User)getIntent().getSerializableExtra("user");
		tvCenter.setText(getString(R.string.string_gifts));

		// The fragment is added only on first creation; after recreation the fragment manager
		// restores the existing one, so adding again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fr_gift_container,
					GiftFragment.newInstance(GiftFragment.FROM_SEND_GIFT, selectUser)).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@OnClick(R.id.iv_back)
	public void onClick() {
		finish();
	}

	public static class $ViewBinder<T extends SendGiftActivity> implements ButterKnife.ViewBinder<T> {
		@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
			View view;
			// findRequiredView throws if the id is missing from the layout; the description string
			// is used in that error.
			view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
			target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
			// The debouncing listener drops rapid repeat taps, so the back tap calls finish once.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(View clickedView) {
					target.onClick();
				}
			});
			view = finder.findRequiredView(source, R.id.view_top_bg, "field 'viewTopBg'");
			target.viewTopBg = view;
			view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
			target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
			view = finder.findRequiredView(source, R.id.fr_gift_container, "field 'frGiftContainer'");
			target.frGiftContainer = finder.castView(view, R.id.fr_gift_container, "field 'frGiftContainer'");
		}

		@Override public void unbind(T target) {
			target.ivBack = null;
			target.viewTopBg = null;
			target.tvCenter = null;
			target.frGiftContainer = null;
		}
	}
}
