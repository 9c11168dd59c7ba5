package com.elvavan.cnmeach.moment.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the three header views of ViewHolder. Every view is required, so inflating a layout
 * without these ids fails when it is bound.
 */
public class MomentListSelectFragment$ViewHolder$$ViewBinder<T extends MomentListSelectFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_new_moment_avatar, "field 'ivNewMomentAvatar'");
    target.ivNewMomentAvatar = (CircleImageView) finder.castView(view, R.id.iv_new_moment_avatar, "field 'ivNewMomentAvatar'");
    view = finder.findRequiredView(source, R.id.tv_new_moment_tip, "field 'tvNewMomentTip'");
    target.tvNewMomentTip = (TextView) finder.castView(view, R.id.tv_new_moment_tip, "field 'tvNewMomentTip'");
    view = finder.findRequiredView(source, R.id.ll_new_moment_msg, "field 'llNewMomentMsg'");
    target.llNewMomentMsg = (LinearLayout) finder.castView(view, R.id.ll_new_moment_msg, "field 'llNewMomentMsg'");
  }

  @Override
  public void unbind(T target) {
    target.ivNewMomentAvatar = null;
    target.tvNewMomentTip = null;
    target.llNewMomentMsg = null;
  }
}
