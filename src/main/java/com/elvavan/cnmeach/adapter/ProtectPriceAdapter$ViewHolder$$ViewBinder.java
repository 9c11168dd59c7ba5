package com.elvavan.cnmeach.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

public class ProtectPriceAdapter$ViewHolder$$ViewBinder<T extends ProtectPriceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks this id, naming the field in its message.
    view = finder.findRequiredView(source, R.id.tv_pay_month, "field 'tvPayMonth'");
    target.tvPayMonth = finder.castView(view, R.id.tv_pay_month, "field 'tvPayMonth'");
    view = finder.findRequiredView(source, R.id.tv_rmb_yuan, "field 'tvRmbYuan'");
    target.tvRmbYuan = finder.castView(view, R.id.tv_rmb_yuan, "field 'tvRmbYuan'");
    view = finder.findRequiredView(source, R.id.tv_combo_name, "field 'tvComboName'");
    target.tvComboName = finder.castView(view, R.id.tv_combo_name, "field 'tvComboName'");
    view = finder.findRequiredView(source, R.id.tv_price_desc, "field 'tvPriceDesc'");
    target.tvPriceDesc = finder.castView(view, R.id.tv_price_desc, "field 'tvPriceDesc'");
    view = finder.findRequiredView(source, R.id.tv_combo_hot, "field 'tvComboHot'");
    target.tvComboHot = finder.castView(view, R.id.tv_combo_hot, "field 'tvComboHot'");
    view = finder.findRequiredView(source, R.id.rl_pay_combo, "field 'rlPayCombo'");
    target.rlPayCombo = finder.castView(view, R.id.rl_pay_combo, "field 'rlPayCombo'");
    view = finder.findRequiredView(source, R.id.ll_up_rmb, "field 'llUpRmb'");
    target.llUpRmb = finder.castView(view, R.id.ll_up_rmb, "field 'llUpRmb'");
    view = finder.findRequiredView(source, R.id.iv_rmb_five, "field 'ivRmbFive'");
    target.ivRmbFive = finder.castView(view, R.id.iv_rmb_five, "field 'ivRmbFive'");
  }

  /**
   * Sets every bound field back to null so the holder no longer keeps references to its views.
   */
  @Override public void unbind(T target) {
    target.tvPayMonth = null;
    target.tvRmbYuan = null;
    target.tvComboName = null;
    target.tvPriceDesc = null;
    target.tvComboHot = null;
    target.rlPayCombo = null;
    target.llUpRmb = null;
    target.ivRmbFive = null;
  }
}
