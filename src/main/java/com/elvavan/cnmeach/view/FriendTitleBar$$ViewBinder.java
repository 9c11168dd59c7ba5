package com.elvavan.cnmeach.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

/**
 * Binds views by id and fails through findRequiredView when one is missing from the inflated
 * layout.
 */
public class FriendTitleBar$$ViewBinder<T extends FriendTitleBar> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_my_focus, "field 'ivMyFocus'");
    target.ivMyFocus = finder.castView(view, R.id.iv_my_focus, "field 'ivMyFocus'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'");
    target.tvFocus = finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
    // The container id ll_focus is bound to a RelativeLayout field; the layout view must really be
    // that type for castView to succeed.
    view = finder.findRequiredView(source, R.id.ll_focus, "field 'rlFocus' and method 'onClick'");
    target.rlFocus = finder.castView(view, R.id.ll_focus, "field 'rlFocus'");
    // The debouncing listener drops clicks that arrive too close together, so quick repeat taps
    // cannot switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fans, "field 'ivFans'");
    target.ivFans = finder.castView(view, R.id.iv_fans, "field 'ivFans'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'rlFans' and method 'onClick'");
    target.rlFans = finder.castView(view, R.id.ll_fans, "field 'rlFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vistor, "field 'ivVistor'");
    target.ivVistor = finder.castView(view, R.id.iv_vistor, "field 'ivVistor'");
    view = finder.findRequiredView(source, R.id.tv_vistor, "field 'tvVistor'");
    target.tvVistor = finder.castView(view, R.id.tv_vistor, "field 'tvVistor'");
    view = finder.findRequiredView(source, R.id.ll_vistor, "field 'rlVistor' and method 'onClick'");
    target.rlVistor = finder.castView(view, R.id.ll_vistor, "field 'rlVistor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new_fans_count, "field 'tvNewFansCount'");
    target.tvNewFansCount = finder.castView(view, R.id.tv_new_fans_count, "field 'tvNewFansCount'");
    view = finder.findRequiredView(source, R.id.tv_new_vistors_count, "field 'tvNewVistorsCount'");
    target.tvNewVistorsCount = finder.castView(view, R.id.tv_new_vistors_count, "field 'tvNewVistorsCount'");
    view = finder.findRequiredView(source, R.id.tv_focus_count, "field 'tvFocusCount'");
    target.tvFocusCount = finder.castView(view, R.id.tv_focus_count, "field 'tvFocusCount'");
    view = finder.findRequiredView(source, R.id.tv_fans_count, "field 'tvFansCount'");
    target.tvFansCount = finder.castView(view, R.id.tv_fans_count, "field 'tvFansCount'");
    view = finder.findRequiredView(source, R.id.tv_vistors_count, "field 'tvVistorsCount'");
    target.tvVistorsCount = finder.castView(view, R.id.tv_vistors_count, "field 'tvVistorsCount'");
  }

  /**
   * Clears every bound field so the target holds no view references after unbinding; click
   * listeners set on the views stay in place.
   */
  @Override
  public void unbind(T target) {
    target.ivMyFocus = null;
    target.tvFocus = null;
    target.rlFocus = null;
    target.ivFans = null;
    target.tvFans = null;
    target.rlFans = null;
    target.ivVistor = null;
    target.tvVistor = null;
    target.rlVistor = null;
    target.tvNewFansCount = null;
    target.tvNewVistorsCount = null;
    target.tvFocusCount = null;
    target.tvFansCount = null;
    target.tvVistorsCount = null;
  }
}
