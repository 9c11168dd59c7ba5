package com.elvavan.cnmeach.love;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.view.ShareItemView;
import com.elvavan.xiaolianai.R;

public class LoverShareActivity$$ViewBinder<T extends com.elvavan.cnmeach.love.LoverShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, so every bound id must exist in
    // lover_share_activity.
    view = finder.findRequiredView(source, R.id.siv_lover_share_time, "field 'sivLoverShareTime' and method 'onViewClicked'");
    target.sivLoverShareTime = finder.castView(view, R.id.siv_lover_share_time, "field 'sivLoverShareTime'");
    // DebouncingOnClickListener drops taps that arrive right after another one, which keeps a
    // double tap from starting two shares or two PublishActivity launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound as a field only; no click listener is attached.
    view = finder.findRequiredView(source, R.id.ll_others, "field 'llOthers'");
    target.llOthers = finder.castView(view, R.id.ll_others, "field 'llOthers'");
    view = finder.findRequiredView(source, R.id.siv_wechat, "field 'sivWechat' and method 'onViewClicked'");
    target.sivWechat = finder.castView(view, R.id.siv_wechat, "field 'sivWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_wechat_friend, "field 'sivWechatFriend' and method 'onViewClicked'");
    target.sivWechatFriend = finder.castView(view, R.id.siv_wechat_friend, "field 'sivWechatFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_qzone, "field 'sivQzone' and method 'onViewClicked'");
    target.sivQzone = finder.castView(view, R.id.siv_qzone, "field 'sivQzone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.siv_qq_friend, "field 'sivQqFriend' and method 'onViewClicked'");
    target.sivQqFriend = finder.castView(view, R.id.siv_qq_friend, "field 'sivQqFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_top, "field 'llShareTop'");
    target.llShareTop = finder.castView(view, R.id.ll_share_top, "field 'llShareTop'");
    view = finder.findRequiredView(source, R.id.siv_sina, "field 'sivSina' and method 'onViewClicked'");
    target.sivSina = finder.castView(view, R.id.siv_sina, "field 'sivSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlShare is bound only as a field and has no click handling.
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view = finder.findRequiredView(source, R.id.iv_lover_share_close, "field 'ivLoverShareClose' and method 'onViewClicked'");
    target.ivLoverShareClose = finder.castView(view, R.id.iv_lover_share_close, "field 'ivLoverShareClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.sivLoverShareTime = null;
    target.llOthers = null;
    target.sivWechat = null;
    target.sivWechatFriend = null;
    target.sivQzone = null;
    target.sivQqFriend = null;
    target.llShareTop = null;
    target.sivSina = null;
    target.rlShare = null;
    target.ivLoverShareClose = null;
  }
}
