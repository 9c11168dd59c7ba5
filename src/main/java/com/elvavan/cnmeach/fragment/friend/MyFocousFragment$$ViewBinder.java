package com.elvavan.cnmeach.fragment.friend;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

/**
 * Binds each field to its required view, so a missing id fails at bind time. It also routes clicks
 * on the secretary row to onClick.
 */
public class MyFocousFragment$$ViewBinder<T extends MyFocousFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_my_focous, "field 'rvMyFocous'");
    target.rvMyFocous = finder.castView(view, R.id.rv_my_focous, "field 'rvMyFocous'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_sig, "field 'tvSig'");
    target.tvSig = finder.castView(view, R.id.tv_sig, "field 'tvSig'");
    view = finder.findRequiredView(source, R.id.tv_official, "field 'tvOfficial'");
    target.tvOfficial = finder.castView(view, R.id.tv_official, "field 'tvOfficial'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.rl_xla_server, "field 'rlXlaServer' and method 'onClick'");
    target.rlXlaServer = finder.castView(view, R.id.rl_xla_server, "field 'rlXlaServer'");
    // The debouncing listener ignores a second tap that arrives before the first one has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.rvMyFocous = null;
    target.ivHead = null;
    target.tvNick = null;
    target.tvSig = null;
    target.tvOfficial = null;
    target.tvAge = null;
    target.rlXlaServer = null;
  }
}
