package com.elvavan.cnmeach.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.elvavan.xiaolianai.R;

/**
 * Binds the pager and header views and routes back and delete clicks to onViewClicked, debounced.
 */
public class EditPhotoActivity$$ViewBinder<T extends EditPhotoActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// Every id is required; a layout missing one throws while binding.
		view = finder.findRequiredView(source, R.id.convenientbanner_photos, "field 'convenientbannerPhotos'");
		target.convenientbannerPhotos = finder.castView(view, R.id.convenientbanner_photos, "field 'convenientbannerPhotos'");
		view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
		target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
		target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Drops view references so they are not held after the activity is destroyed.
	 */
	@Override
	public void unbind(T target) {
		target.convenientbannerPhotos = null;
		target.btBack = null;
		target.tvTitle = null;
		target.rightTv = null;
	}
}
