package com.elvavan.cnmeach.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

/**
 * Binds the five views and routes back and select clicks to onClick, debounced against rapid
 * repeats.
 */
public class EditPersonalInfoActivity$$ViewBinder<T extends EditPersonalInfoActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// findRequiredView throws if the id is absent from the layout, so the layout must keep
		// every bound id.
		view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
		target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
		view = finder.findRequiredView(source, R.id.tv_wh_value, "field 'tvWhValue'");
		target.tvWhValue = finder.castView(view, R.id.tv_wh_value, "field 'tvWhValue'");
		view = finder.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onClick'");
		target.rlSelect = finder.castView(view, R.id.rl_select, "field 'rlSelect'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Clears the references so the views can be released after the activity goes away.
	 */
	@Override
	public void unbind(T target) {
		target.btBack = null;
		target.tvTitle = null;
		target.tvName = null;
		target.tvWhValue = null;
		target.rlSelect = null;
	}
}
