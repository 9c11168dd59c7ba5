package com.elvavan.cnmeach.love;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the fields and click handlers of LoverDetailsFragment. Ids and field names here must match
 * that class's annotations.
 */
public class LoverDetailsFragment$$ViewBinder<T extends LoverDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_lover_details_loveNum, "field 'tvLoverNum'");
    target.tvLoverNum = finder.castView(view, R.id.tv_lover_details_loveNum, "field 'tvLoverNum'");
    view = finder.findRequiredView(source, R.id.iv_lover_details_gift, "field 'ivGift'");
    target.ivGift = finder.castView(view, R.id.iv_lover_details_gift, "field 'ivGift'");
    view = finder.findRequiredView(source, R.id.tv_lover_details_giftName, "field 'tvGiftName'");
    target.tvGiftName = finder.castView(view, R.id.tv_lover_details_giftName, "field 'tvGiftName'");
    view = finder.findRequiredView(source, R.id.tv_lover_details_money, "field 'tvGiftMoney'");
    target.tvGiftMoney = finder.castView(view, R.id.tv_lover_details_money, "field 'tvGiftMoney'");
    view = finder.findRequiredView(source, R.id.ed_lover_details_content, "field 'edContent'");
    target.edContent = finder.castView(view, R.id.ed_lover_details_content, "field 'edContent'");
    view = finder.findRequiredView(source, R.id.civ_lover_details_head, "field 'civHead'");
    target.civHead = finder.castView(view, R.id.civ_lover_details_head, "field 'civHead'");
    view = finder.findRequiredView(source, R.id.tv_lover_details_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_lover_details_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_lover_details_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_lover_details_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.ll_lover_details_loveNum, "field 'llLoverNum'");
    target.llLoverNum = finder.castView(view, R.id.ll_lover_details_loveNum, "field 'llLoverNum'");
    view = finder.findRequiredView(source, R.id.tv_lover_details_fromname, "field 'tvFromName'");
    target.tvFromName = finder.castView(view, R.id.tv_lover_details_fromname, "field 'tvFromName'");
    view = finder.findRequiredView(source, R.id.tv_lover_details_pageNum, "field 'tvPageNum'");
    target.tvPageNum = finder.castView(view, R.id.tv_lover_details_pageNum, "field 'tvPageNum'");
    view = finder.findRequiredView(source, R.id.iv_lover_details_now_yes, "field 'ivNowYes' and method 'onViewClicked'");
    target.ivNowYes = finder.castView(view, R.id.iv_lover_details_now_yes, "field 'ivNowYes'");
    // The debouncing listener ignores further taps until the current one is handled, so a rapid
    // double tap on a button sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_lover_details_yes, "field 'ivYes' and method 'onViewClicked'");
    target.ivYes = finder.castView(view, R.id.iv_lover_details_yes, "field 'ivYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_lover_details_no, "field 'ivNo' and method 'onViewClicked'");
    target.ivNo = finder.castView(view, R.id.iv_lover_details_no, "field 'ivNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_lover_details_yesOrNo, "field 'llYesOrNo'");
    target.llYesOrNo = finder.castView(view, R.id.ll_lover_details_yesOrNo, "field 'llYesOrNo'");
    view = finder.findRequiredView(source, R.id.iv_lover_details_now_no, "field 'ivNowNo'");
    target.ivNowNo = finder.castView(view, R.id.iv_lover_details_now_no, "field 'ivNowNo'");
    // The personal area gets only a click handler and no field.
    view = finder.findRequiredView(source, R.id.ll_lover_details_personal, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvLoverNum = null;
    target.ivGift = null;
    target.tvGiftName = null;
    target.tvGiftMoney = null;
    target.edContent = null;
    target.civHead = null;
    target.tvAge = null;
    target.tvSign = null;
    target.llLoverNum = null;
    target.tvFromName = null;
    target.tvPageNum = null;
    target.ivNowYes = null;
    target.ivYes = null;
    target.ivNo = null;
    target.llYesOrNo = null;
    target.ivNowNo = null;
  }
}
