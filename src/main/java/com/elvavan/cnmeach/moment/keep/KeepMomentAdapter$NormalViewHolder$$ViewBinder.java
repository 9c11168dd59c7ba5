package com.elvavan.cnmeach.moment.keep;

import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.newpack.view.RoundImageView;
import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class KeepMomentAdapter$NormalViewHolder$$ViewBinder<T extends KeepMomentAdapter.NormalViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Every field is required; the normal layout must contain all six ids or binding throws.
    View view;
    // The lookup order does not matter, as each view is found by its own id and cast to the
    // field's type.
    view = finder.findRequiredView(source, R.id.iv_sender_head, "field 'ivSenderHead'");
    target.ivSenderHead = finder.castView(view, R.id.iv_sender_head, "field 'ivSenderHead'");
    view = finder.findRequiredView(source, R.id.tv_sender_nick, "field 'tvSenderNick'");
    target.tvSenderNick = finder.castView(view, R.id.tv_sender_nick, "field 'tvSenderNick'");
    view = finder.findRequiredView(source, R.id.tv_sender_age, "field 'tvSenderAge'");
    target.tvSenderAge = finder.castView(view, R.id.tv_sender_age, "field 'tvSenderAge'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.iv_moment_photo, "field 'ivMomentPhoto'");
    target.ivMomentPhoto = finder.castView(view, R.id.iv_moment_photo, "field 'ivMomentPhoto'");
    view = finder.findRequiredView(source, R.id.tv_moment_content, "field 'tvMomentContent'");
    target.tvMomentContent = finder.castView(view, R.id.tv_moment_content, "field 'tvMomentContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all six views after unbind means a later setData on this holder would throw.
    target.ivSenderHead = null;
    target.tvSenderNick = null;
    target.tvSenderAge = null;
    target.tvSendTime = null;
    target.ivMomentPhoto = null;
    target.tvMomentContent = null;
  }
}
