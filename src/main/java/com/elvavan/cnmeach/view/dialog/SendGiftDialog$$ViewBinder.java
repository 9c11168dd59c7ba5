package com.elvavan.cnmeach.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.xiaolianai.R;

/**
 * Binds the views and clicks of SendGiftDialog. Every id is required, so a layout without any of
 * them throws on bind.
 */
public class SendGiftDialog$$ViewBinder<T extends SendGiftDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_gift_name, "field 'tvGiftName'");
    target.tvGiftName = finder.castView(view, R.id.tv_gift_name, "field 'tvGiftName'");
    view = finder.findRequiredView(source, R.id.iv_send_gift, "field 'ivSendGift'");
    target.ivSendGift = finder.castView(view, R.id.iv_send_gift, "field 'ivSendGift'");
    view = finder.findRequiredView(source, R.id.iv_gift_type, "field 'ivGiftType'");
    target.ivGiftType = finder.castView(view, R.id.iv_gift_type, "field 'ivGiftType'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    // Only send and close get click listeners; both go to onClick, debounced against fast repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.iv_gift_close, "field 'ivGiftClose' and method 'onClick'");
    target.ivGiftClose = finder.castView(view, R.id.iv_gift_close, "field 'ivGiftClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the view fields on unbind. Code that runs after onDestroyView, such as a late image
   * load callback, must not use them.
   */
  @Override public void unbind(T target) {
    target.tvGiftName = null;
    target.ivSendGift = null;
    target.ivGiftType = null;
    target.tvSend = null;
    target.tvText = null;
    target.tvPrice = null;
    target.ivGiftClose = null;
  }
}
