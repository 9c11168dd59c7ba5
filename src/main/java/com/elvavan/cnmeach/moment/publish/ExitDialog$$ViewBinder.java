package com.elvavan.cnmeach.moment.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

/**
 * Binds the ExitDialog fields and routes clicks on both buttons to onViewClicked.
 */
public class ExitDialog$$ViewBinder<T extends com.elvavan.cnmeach.moment.publish.ExitDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from the inflated layout, so the layout must
    // contain all five ids.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.v_divide_h, "field 'vDivideH'");
    target.vDivideH = view;
    view = finder.findRequiredView(source, R.id.v_divide_v, "field 'vDivideV'");
    target.vDivideV = view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    // The debouncing listener drops rapid repeat taps, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right button's id comes from the picture library's R class. The layout has to use that
    // same id, or this lookup fails.
    view = finder.findRequiredView(source, com.luck.picture.lib.R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, com.luck.picture.lib.R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvContent = null;
    target.vDivideH = null;
    target.vDivideV = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}
