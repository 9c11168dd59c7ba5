package com.elvavan.cnmeach.moment.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.view.ShareItemView;
import com.elvavan.xiaolianai.R;

/**
 * Binds each view by id and throws if one is missing; every clickable item sends its clicks to
 * MomentMoreDialog.onClick.
 */
public class MomentMoreDialog$$ViewBinder<T extends MomentMoreDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id used here must exist in dialog_moment_more, because findRequiredView fails on a
   * missing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_wechat_friend, "field 'ivWechatFriend' and method 'onClick'");
    target.ivWechatFriend = finder.castView(view, R.id.iv_wechat_friend, "field 'ivWechatFriend'");
    // The debouncing listener drops a second tap that arrives straight after the first, so a quick
    // double tap cannot start two shares or two requests.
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
    // llShareTop, rlShare, llOthers, ivDialogBg and llDialogBg are bound only as fields and get no
    // click listener.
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
    view = finder.findRequiredView(source, R.id.iv_moment_add, "field 'ivMomentAdd' and method 'onClick'");
    target.ivMomentAdd = finder.castView(view, R.id.iv_moment_add, "field 'ivMomentAdd'");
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
   * Clears every field set in bind so the dialog drops its view references when the view is
   * destroyed; a new bound field needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.ivWechatFriend = null;
    target.ivWechat = null;
    target.ivQzone = null;
    target.ivQqFriend = null;
    target.llShareTop = null;
    target.ivSina = null;
    target.rlShare = null;
    target.ivMomentAdd = null;
    target.ivReport = null;
    target.llOthers = null;
    target.ivClose = null;
    target.ivDialogBg = null;
    target.llDialogBg = null;
  }
}
