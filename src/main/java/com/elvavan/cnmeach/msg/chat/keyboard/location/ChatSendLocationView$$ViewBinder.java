package com.elvavan.cnmeach.msg.chat.keyboard.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltenor.view.image.AutoBgButton;
import com.amap.api.maps2d.MapView;
import com.elvavan.xiaolianai.R;

/**
 * Binds the four views by id and routes both clickable views to onViewClicked; findRequiredView
 * fails at bind time if any id is missing from the inflated layout.
 */
public class ChatSendLocationView$$ViewBinder<T extends com.elvavan.cnmeach.msg.chat.keyboard.location.ChatSendLocationView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapview'");
    target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.bt_send_image, "field 'btSendImage' and method 'onViewClicked'");
    target.btSendImage = finder.castView(view, R.id.bt_send_image, "field 'btSendImage'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on send posts one
    // location message rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_location_to, "field 'ivLocationTo' and method 'onViewClicked'");
    target.ivLocationTo = finder.castView(view, R.id.iv_location_to, "field 'ivLocationTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only clears the field references; the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mapview = null;
    target.tvLocation = null;
    target.btSendImage = null;
    target.ivLocationTo = null;
  }
}
