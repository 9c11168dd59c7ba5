package com.elvavan.cnmeach.msg.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.elvavan.xiaolianai.R;

/**
 * Binds the activity's views by id. findRequiredView fails when an id is missing from the layout.
 */
public class PreviewLocationMapviewActivity$$ViewBinder<T extends PreviewLocationMapviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'");
    // The back button, title and map share one debounced listener, so rapid repeat taps are
    // dropped before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right-side text and icon are bound without click handlers.
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'");
    target.rightIv = finder.castView(view, R.id.right_iv, "field 'rightIv'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapview' and method 'onViewClicked'");
    target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the references bind set so the views are not held after unbinding. Listeners stay on
   * the views.
   */
  @Override
  public void unbind(T target) {
    target.btBack = null;
    target.tvTitle = null;
    target.rightTv = null;
    target.rightIv = null;
    target.mapview = null;
  }
}
