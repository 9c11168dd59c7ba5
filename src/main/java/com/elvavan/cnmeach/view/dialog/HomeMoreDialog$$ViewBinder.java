package com.elvavan.cnmeach.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.view.ShareItemView;
import com.elvavan.xiaolianai.R;

/**
 * Binds the views and clicks of HomeMoreDialog. findRequiredView throws if any id is missing from
 * the layout, so a layout without one of these views fails on bind.
 */
public class HomeMoreDialog$$ViewBinder<T extends HomeMoreDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_wechat_friend, "field 'ivWechatFriend' and method 'onClick'");
    target.ivWechatFriend = finder.castView(view, R.id.iv_wechat_friend, "field 'ivWechatFriend'");
    // The debouncing listener drops a second click that comes in right after the first, which
    // stops a double tap from sharing or broadcasting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
    target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qzone, "field 'ivQzone' and method 'onClick'");
    target.ivQzone = finder.castView(view, R.id.iv_qzone, "field 'ivQzone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq_friend, "field 'ivQqFriend' and method 'onClick'");
    target.ivQqFriend = finder.castView(view, R.id.iv_qq_friend, "field 'ivQqFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Containers are bound as fields only; they get no click listener because onClick does not
    // list them.
    view = finder.findRequiredView(source, R.id.ll_share_top, "field 'llShareTop'");
    target.llShareTop = finder.castView(view, R.id.ll_share_top, "field 'llShareTop'");
    view = finder.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'onClick'");
    target.ivSina = finder.castView(view, R.id.iv_sina, "field 'ivSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view = finder.findRequiredView(source, R.id.iv_online_notify, "field 'ivOnlineNotify' and method 'onClick'");
    target.ivOnlineNotify = finder.castView(view, R.id.iv_online_notify, "field 'ivOnlineNotify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_report, "field 'ivReport' and method 'onClick'");
    target.ivReport = finder.castView(view, R.id.iv_report, "field 'ivReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_black, "field 'ivBlack' and method 'onClick'");
    target.ivBlack = finder.castView(view, R.id.iv_black, "field 'ivBlack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_others, "field 'llOthers'");
    target.llOthers = finder.castView(view, R.id.ll_others, "field 'llOthers'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_dialog_bg, "field 'ivDialogBg'");
    target.ivDialogBg = finder.castView(view, R.id.iv_dialog_bg, "field 'ivDialogBg'");
    view = finder.findRequiredView(source, R.id.ll_dialog_bg, "field 'llDialogBg'");
    target.llDialogBg = finder.castView(view, R.id.ll_dialog_bg, "field 'llDialogBg'");
  }

  /**
   * Clears every view field so the fragment does not hold the destroyed view tree. After this, any
   * late callback that touches these fields sees null.
   */
  @Override public void unbind(T target) {
    target.ivWechatFriend = null;
    target.ivWechat = null;
    target.ivQzone = null;
    target.ivQqFriend = null;
    target.llShareTop = null;
    target.ivSina = null;
    target.rlShare = null;
    target.ivOnlineNotify = null;
    target.ivReport = null;
    target.ivBlack = null;
    target.llOthers = null;
    target.ivClose = null;
    target.ivDialogBg = null;
    target.llDialogBg = null;
  }
}
