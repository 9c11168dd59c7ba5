package com.elvavan.cnmeach.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

/** Generated code from Butter Knife. Do not modify! */
public class FansRankingAdapter$ViewHolderOrdinary$$ViewBinder<T extends FansRankingAdapter.ViewHolderOrdinary> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the ordinary row fields. Every id is required, so the ordinary layout must define all
   * eleven, including ones getView never touches such as the rank arrow.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_top_ordinary, "field 'rlTopOrdinary'");
    target.rlTopOrdinary = (RelativeLayout) finder.castView(view, R.id.rl_top_ordinary, "field 'rlTopOrdinary'");
    // This layout uses its own rank text id, tv_rank_no_ordinary, distinct from the top row id.
    view = finder.findRequiredView(source, R.id.tv_rank_no_ordinary, "field 'tvRankNo'");
    target.tvRankNo = (TextView) finder.castView(view, R.id.tv_rank_no_ordinary, "field 'tvRankNo'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = (TextView) finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.iv_wealth_level, "field 'ivWealthLevel'");
    target.ivWealthLevel = (ImageView) finder.castView(view, R.id.iv_wealth_level, "field 'ivWealthLevel'");
    // Required even though getView never sets it, so removing the view from the layout breaks
    // binding.
    view = finder.findRequiredView(source, R.id.iv_rank_arrow, "field 'ivRankArrow'");
    target.ivRankArrow = (ImageView) finder.castView(view, R.id.iv_rank_arrow, "field 'ivRankArrow'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    target.ivVip = (ImageView) finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view = finder.findRequiredView(source, R.id.ll_name_desc, "field 'llNameDesc'");
    target.llNameDesc = (LinearLayout) finder.castView(view, R.id.ll_name_desc, "field 'llNameDesc'");
    view = finder.findRequiredView(source, R.id.tv_others_pay, "field 'tvOthersPay'");
    target.tvOthersPay = (TextView) finder.castView(view, R.id.tv_others_pay, "field 'tvOthersPay'");
    // Also required but unused by getView; it must remain in the layout.
    view = finder.findRequiredView(source, R.id.ll_name_desc_content, "field 'llNameDescContent'");
    target.llNameDescContent = (LinearLayout) finder.castView(view, R.id.ll_name_desc_content, "field 'llNameDescContent'");
  }

  /**
   * Nulls every field set in bind, so stale view references are dropped after unbinding.
   */
  @Override public void unbind(T target) {
    target.rlTopOrdinary = null;
    target.tvRankNo = null;
    target.ivHead = null;
    target.tvNick = null;
    target.ivSex = null;
    target.ivWealthLevel = null;
    target.ivRankArrow = null;
    target.ivVip = null;
    target.llNameDesc = null;
    target.tvOthersPay = null;
    target.llNameDescContent = null;
  }
}
