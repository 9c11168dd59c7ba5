package com.elvavan.cnmeach.msg.chat.keyboard.gift;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

public class ChatSendGiftView$$ViewBinder<T extends ChatSendGiftView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, so each bound id must exist
    // in layout_gift_grid.
    view = finder.findRequiredView(source, R.id.vpager_gift, "field 'viewPagerGift'");
    target.viewPagerGift = finder.castView(view, R.id.vpager_gift, "field 'viewPagerGift'");
    view = finder.findRequiredView(source, R.id.tv_love_coin, "field 'tvLoveCoin'");
    target.tvLoveCoin = finder.castView(view, R.id.tv_love_coin, "field 'tvLoveCoin'");
    view = finder.findRequiredView(source, R.id.tv_love_bean, "field 'tvLoveBean'");
    target.tvLoveBean = finder.castView(view, R.id.tv_love_bean, "field 'tvLoveBean'");
    view = finder.findRequiredView(source, R.id.bt_recharge, "field 'btRecharge' and method 'onViewClicked'");
    target.btRecharge = finder.castView(view, R.id.bt_recharge, "field 'btRecharge'");
    // The debouncing listener drops repeat clicks in quick succession, so a double tap will not
    // send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_send_gift, "field 'btSendGift' and method 'onViewClicked'");
    target.btSendGift = finder.castView(view, R.id.bt_send_gift, "field 'btSendGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.viewPagerGift = null;
    target.tvLoveCoin = null;
    target.tvLoveBean = null;
    target.btRecharge = null;
    target.btSendGift = null;
  }
}
