package com.elvavan.cnmeach.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvavan.cnmeach.view.lv.PullRefreshAndLoadMoreNewView;
import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FansRankingActvity$$ViewBinder<T extends FansRankingActvity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id, so each id
    // here must exist in activity_fans_ranking.
    view = finder.findRequiredView(source, R.id.lv_fans_ranking, "field 'lvFansRanking'");
    target.lvFansRanking = finder.castView(view, R.id.lv_fans_ranking, "field 'lvFansRanking'");
    view = finder.findRequiredView(source, R.id.iv_my_head, "field 'ivMyHead'");
    target.ivMyHead = finder.castView(view, R.id.iv_my_head, "field 'ivMyHead'");
    view = finder.findRequiredView(source, R.id.tv_my_nick, "field 'tvMyNick'");
    target.tvMyNick = finder.castView(view, R.id.tv_my_nick, "field 'tvMyNick'");
    view = finder.findRequiredView(source, R.id.tv_my_pay, "field 'tvMyPay'");
    target.tvMyPay = finder.castView(view, R.id.tv_my_pay, "field 'tvMyPay'");
    view = finder.findRequiredView(source, R.id.tv_my_rank, "field 'tvMyRank'");
    target.tvMyRank = finder.castView(view, R.id.tv_my_rank, "field 'tvMyRank'");
    view = finder.findRequiredView(source, R.id.ll_my_pay, "field 'llMyPay'");
    target.llMyPay = finder.castView(view, R.id.ll_my_pay, "field 'llMyPay'");
    view = finder.findRequiredView(source, R.id.iv_auth, "field 'iv_auth'");
    target.iv_auth = finder.castView(view, R.id.iv_auth, "field 'iv_auth'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.iv_vip_level, "field 'ivVipLevel'");
    target.ivVipLevel = finder.castView(view, R.id.iv_vip_level, "field 'ivVipLevel'");
  }

  @Override
  public void unbind(T target) {
    target.lvFansRanking = null;
    target.ivMyHead = null;
    target.tvMyNick = null;
    target.tvMyPay = null;
    target.tvMyRank = null;
    target.llMyPay = null;
    target.iv_auth = null;
    target.ivSex = null;
    target.ivVipLevel = null;
  }
}
