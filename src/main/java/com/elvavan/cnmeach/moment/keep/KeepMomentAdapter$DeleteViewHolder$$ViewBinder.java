package com.elvavan.cnmeach.moment.keep;

import android.view.View;
import android.widget.TextView;

import com.elvavan.xiaolianai.R;

public class KeepMomentAdapter$DeleteViewHolder$$ViewBinder<T extends KeepMomentAdapter.DeleteViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The two views are looked up as required, so a layout without either id fails at bind time.
    View view;
    view = finder.findRequiredView(source, R.id.tv_delete_tips, "field 'tvDeleteTips'");
    target.tvDeleteTips = finder.castView(view, R.id.tv_delete_tips, "field 'tvDeleteTips'");
    view = finder.findRequiredView(source, R.id.tv_delete_moment, "field 'tvDeleteMoment'");
    target.tvDeleteMoment = finder.castView(view, R.id.tv_delete_moment, "field 'tvDeleteMoment'");
  }

  @Override
  public void unbind(T target) {
    // The views are cleared so the holder no longer refers to them once unbound.
    target.tvDeleteTips = null;
    target.tvDeleteMoment = null;
  }
}
