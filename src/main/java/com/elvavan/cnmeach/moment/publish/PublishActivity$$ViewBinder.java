package com.elvavan.cnmeach.moment.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

/**
 * Binds the PublishActivity views and routes back and publish clicks to onViewClicked.
 */
public class PublishActivity$$ViewBinder<T extends com.elvavan.cnmeach.moment.publish.PublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required, so a missing id in activity_publish_moment fails at bind time.
    view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'");
    // The debouncing listener drops rapid repeat taps, which keeps one tap on publish from posting
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title id comes from the ucrop library's R class, and the layout must use that id.
    view = finder.findRequiredView(source, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_moment_photos, "field 'rvMomentPhotos'");
    target.rvMomentPhotos = finder.castView(view, R.id.rv_moment_photos, "field 'rvMomentPhotos'");
    view = finder.findRequiredView(source, R.id.et_publish_moment, "field 'etPublishMoment'");
    target.etPublishMoment = finder.castView(view, R.id.et_publish_moment, "field 'etPublishMoment'");
  }

  @Override
  public void unbind(T target) {
    target.btBack = null;
    target.tvTitle = null;
    target.rightTv = null;
    target.rvMomentPhotos = null;
    target.etPublishMoment = null;
  }
}
