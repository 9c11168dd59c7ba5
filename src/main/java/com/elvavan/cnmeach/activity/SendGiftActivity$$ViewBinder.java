package com.elvavan.cnmeach.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

/**
 * Binds SendGiftActivity's annotated views; each findRequiredView fails at bind time if the layout
 * lacks that id.
 */
public class SendGiftActivity$$ViewBinder<T extends SendGiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops rapid repeat clicks, so the back button runs onClick once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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

  /**
   * Drops the view references so the activity does not keep them after unbind.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.viewTopBg = null;
    target.tvCenter = null;
    target.frGiftContainer = null;
  }
}
