package com.elvavan.cnmeach.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.view.CustomMoreTextView;
import com.yalantis.ucrop.R;

/**
 * This binder finds each required view, casts it to its field type, and wires the click listeners.
 * findRequiredView fails fast if the layout lacks an id.
 */
public class MyEditActivity$$ViewBinder<T extends MyEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_title is resolved through the ucrop R class imported above. Every other id uses the app's
    // R, matching the field annotations.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.right_tv, "field 'rightTv'");
    target.rightTv = finder.castView(view, com.elvavan.xiaolianai.R.id.right_tv, "field 'rightTv'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.right_iv, "field 'rightIv'");
    target.rightIv = finder.castView(view, com.elvavan.xiaolianai.R.id.right_iv, "field 'rightIv'");
    // The message names both the field and the method so that a missing view reports both uses.
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.iv_edit_head, "field 'ivEditHead' and method 'onViewClicked'");
    target.ivEditHead = finder.castView(view, com.elvavan.xiaolianai.R.id.iv_edit_head, "field 'ivEditHead'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens AvatarActivity
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rl_edit_head, "field 'rlEditHead'");
    target.rlEditHead = finder.castView(view, com.elvavan.xiaolianai.R.id.rl_edit_head, "field 'rlEditHead'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_nick, "field 'ctEditNick'");
    target.ctEditNick = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_nick, "field 'ctEditNick'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_id, "field 'ctEditId'");
    target.ctEditId = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_id, "field 'ctEditId'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_phone, "field 'ctEditPhone'");
    target.ctEditPhone = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_phone, "field 'ctEditPhone'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_sig, "field 'ctEditSig'");
    target.ctEditSig = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_sig, "field 'ctEditSig'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.record, "field 'record'");
    target.record = finder.castView(view, com.elvavan.xiaolianai.R.id.record, "field 'record'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.record_again, "field 'recordAgain'");
    target.recordAgain = finder.castView(view, com.elvavan.xiaolianai.R.id.record_again, "field 'recordAgain'");
    // The authentication row is both a field and a click target that routes into onViewClicked.
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_authentication, "field 'ctEditAuthentication' and method 'onViewClicked'");
    target.ctEditAuthentication = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_authentication, "field 'ctEditAuthentication'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_work, "field 'ctEditWork'");
    target.ctEditWork = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_work, "field 'ctEditWork'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_Interest, "field 'ctEditInterest'");
    target.ctEditInterest = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_Interest, "field 'ctEditInterest'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_tag, "field 'ctEditTag'");
    target.ctEditTag = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_tag, "field 'ctEditTag'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_sex, "field 'ctEditSex'");
    target.ctEditSex = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_sex, "field 'ctEditSex'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_constellation, "field 'ctEditConstellation'");
    target.ctEditConstellation = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_constellation, "field 'ctEditConstellation'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_city, "field 'ctEditCity'");
    target.ctEditCity = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_city, "field 'ctEditCity'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_feeling, "field 'ctEditFeeling'");
    target.ctEditFeeling = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_feeling, "field 'ctEditFeeling'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ct_edit_talk, "field 'ctEditTalk'");
    target.ctEditTalk = finder.castView(view, com.elvavan.xiaolianai.R.id.ct_edit_talk, "field 'ctEditTalk'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.personal_layout, "field 'personalLayout'");
    target.personalLayout = finder.castView(view, com.elvavan.xiaolianai.R.id.personal_layout, "field 'personalLayout'");
    // bt_back has no field. Only its click listener is bound, so unbind has nothing to null for
    // it.
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.bt_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls every bound field but leaves the click listeners attached to the views.
    target.tvTitle = null;
    target.rightTv = null;
    target.rightIv = null;
    target.ivEditHead = null;
    target.rlEditHead = null;
    target.ctEditNick = null;
    target.ctEditId = null;
    target.ctEditPhone = null;
    target.ctEditSig = null;
    target.record = null;
    target.recordAgain = null;
    target.ctEditAuthentication = null;
    target.ctEditWork = null;
    target.ctEditInterest = null;
    target.ctEditTag = null;
    target.ctEditSex = null;
    target.ctEditConstellation = null;
    target.ctEditCity = null;
    target.ctEditFeeling = null;
    target.ctEditTalk = null;
    target.personalLayout = null;
  }
}
