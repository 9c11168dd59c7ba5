package com.elvavan.cnmeach.msg.chat.keyboard.scenes;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elvavan.cnmeach.msg.chat.keyboard.gift.PageIndicatorView;
import com.elvavan.xiaolianai.R;

/**
 * Binds the two required views by id; a missing id in the inflated layout fails at bind time with
 * the field name in the message.
 */
public class ChatChangeScenesView$$ViewBinder<T extends ChatChangeScenesView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_change_scence, "field 'rvChangeScence'");
    target.rvChangeScence = finder.castView(view, R.id.rv_change_scence, "field 'rvChangeScence'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  /**
   * Clears the bound references so the view can be released.
   */
  @Override
  public void unbind(T target) {
    target.rvChangeScence = null;
    target.indicator = null;
  }
}
