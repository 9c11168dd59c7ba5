package com.elvavan.cnmeach.fragment.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

/**
 * Binds the fragment's RecyclerView. The view is required, so a missing id fails at bind time.
 */
public class PraiseFragment$$ViewBinder<T extends PraiseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_praise, "field 'rvPraise'");
    target.rvPraise = finder.castView(view, R.id.rv_praise, "field 'rvPraise'");
  }

  @Override public void unbind(T target) {
    target.rvPraise = null;
  }
}
