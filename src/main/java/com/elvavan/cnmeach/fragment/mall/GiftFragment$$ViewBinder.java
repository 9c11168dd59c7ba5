package com.elvavan.cnmeach.fragment.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.xiaolianai.R;

public class GiftFragment$$ViewBinder<T extends com.elvavan.cnmeach.fragment.mall.GiftFragment>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the ID, so every bound view must exist in
    // fragment_gift.
    view = finder.findRequiredView(source, R.id.tv_my_balance, "field 'tvMyBalance'");
    target.tvMyBalance = finder.castView(view, R.id.tv_my_balance, "field 'tvMyBalance'");
    view = finder.findRequiredView(source, R.id.tv_love_coin, "field 'tvLoveCoin'");
    target.tvLoveCoin = finder.castView(view, R.id.tv_love_coin, "field 'tvLoveCoin'");
    view = finder.findRequiredView(source, R.id.tv_love_bean, "field 'tvLoveBean'");
    target.tvLoveBean = finder.castView(view, R.id.tv_love_bean, "field 'tvLoveBean'");
    view = finder.findRequiredView(source, R.id.auto_bt_recharge, "field 'autoBtRecharge' and method 'onClick'");
    target.autoBtRecharge = finder.castView(view, R.id.auto_bt_recharge, "field 'autoBtRecharge'");
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_balance, "field 'llMyBalance'");
    target.llMyBalance = finder.castView(view, R.id.ll_my_balance, "field 'llMyBalance'");
    view = finder.findRequiredView(source, R.id.rv_gift, "field 'rvGift'");
    target.rvGift = finder.castView(view, R.id.rv_gift, "field 'rvGift'");
  }

  /**
   * Called from onDestroyView, so these fields are null between that call and the next bind. The
   * receiver still writes the TextViews during that gap.
   */
  @Override public void unbind(T target) {
    target.tvMyBalance = null;
    target.tvLoveCoin = null;
    target.tvLoveBean = null;
    target.autoBtRecharge = null;
    target.llMyBalance = null;
    target.rvGift = null;
  }
}
