package com.elvavan.cnmeach.rose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yalantis.ucrop.R;

/**
 * Binds the detail screen's views; button_view gets a click listener but no field.
 */
public class RoseMyFlowerToActivity$$ViewBinder<T extends RoseMyFlowerToActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Uses the imported R for tv_title and the app's R for the rest; the ids must match.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_flower_send, "field 'tvFlowerSend' and method 'onViewClicked'");
    target.tvFlowerSend = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_flower_send, "field 'tvFlowerSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_flower_show, "field 'tvFlowerShow' and method 'onViewClicked'");
    target.tvFlowerShow = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_flower_show, "field 'tvFlowerShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.iv_flower_to_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, com.elvavan.xiaolianai.R.id.iv_flower_to_icon, "field 'ivIcon'");
    // button_view is required in rose_my_flower_to even though no field keeps it.
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_view, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Listeners set in bind are not removed; only the four fields are cleared.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvFlowerSend = null;
    target.tvFlowerShow = null;
    target.ivIcon = null;
  }
}
