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
public class FansRankingAdapter$ViewHolder$$ViewBinder<T extends FansRankingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each holder field in the row view; findRequiredView fails if an id is absent from the
   * layout, so holder fields and layout ids must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_top_three, "field 'rlTopThree'");
    target.rlTopThree = (RelativeLayout) finder.castView(view, R.id.rl_top_three, "field 'rlTopThree'");
    // The field name differs from the id, tv_rank_no; the string is the name used in the error
    // message.
    view = finder.findRequiredView(source, R.id.tv_rank_no, "field 'tvRankNoInRanking'");
    target.tvRankNoInRanking = (TextView) finder.castView(view, R.id.tv_rank_no, "field 'tvRankNoInRanking'");
    view = finder.findRequiredView(source, R.id.iv_pk, "field 'ivPk'");
    target.ivPk = (ImageView) finder.castView(view, R.id.iv_pk, "field 'ivPk'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = (TextView) finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.iv_wealth_level, "field 'ivWealthLevel'");
    target.ivWealthLevel = (ImageView) finder.castView(view, R.id.iv_wealth_level, "field 'ivWealthLevel'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    target.ivVip = (ImageView) finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view = finder.findRequiredView(source, R.id.ll_name_desc, "field 'llNameDesc'");
    target.llNameDesc = (LinearLayout) finder.castView(view, R.id.ll_name_desc, "field 'llNameDesc'");
    view = finder.findRequiredView(source, R.id.tv_others_pay, "field 'tvOthersPay'");
    target.tvOthersPay = (TextView) finder.castView(view, R.id.tv_others_pay, "field 'tvOthersPay'");
    // The head background holds the first, second or third place image set in getView.
    view = finder.findRequiredView(source, R.id.iv_head_bg, "field 'ivHeadBg'");
    target.ivHeadBg = (ImageView) finder.castView(view, R.id.iv_head_bg, "field 'ivHeadBg'");
  }

  /**
   * Clears every bound field so the holder no longer points at the row's views once unbound.
   */
  @Override public void unbind(T target) {
    target.rlTopThree = null;
    target.tvRankNoInRanking = null;
    target.ivPk = null;
    target.ivHead = null;
    target.tvNick = null;
    target.ivSex = null;
    target.ivWealthLevel = null;
    target.ivVip = null;
    target.llNameDesc = null;
    target.tvOthersPay = null;
    target.ivHeadBg = null;
  }
}
