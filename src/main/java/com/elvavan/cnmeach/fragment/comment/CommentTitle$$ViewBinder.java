package com.elvavan.cnmeach.fragment.comment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

/**
 * Binds CommentTitle's fields from its inflated layout. Each view is required, so a missing id
 * fails at bind time, not on first use.
 */
public class CommentTitle$$ViewBinder<T extends CommentTitle> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_comment, "field 'tvTitleComment' and method 'onViewClicked'");
    target.tvTitleComment = finder.castView(view, R.id.tv_title_comment, "field 'tvTitleComment'");
    // Both title tabs route to onViewClicked through a debouncing listener, so rapid repeated taps
    // are collapsed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_praise, "field 'tvTitlePraise' and method 'onViewClicked'");
    target.tvTitlePraise = finder.castView(view, R.id.tv_title_praise, "field 'tvTitlePraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_under1, "field 'vUnder1'");
    target.vUnder1 = view;
    view = finder.findRequiredView(source, R.id.v_under2, "field 'vUnder2'");
    target.vUnder2 = view;
    view = finder.findRequiredView(source, R.id.rl_comment_title, "field 'rlCommentTitle'");
    target.rlCommentTitle = finder.castView(view, R.id.rl_comment_title, "field 'rlCommentTitle'");
  }

  /**
   * Clears every bound view reference. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitleComment = null;
    target.tvTitlePraise = null;
    target.vUnder1 = null;
    target.vUnder2 = null;
    target.rlCommentTitle = null;
  }
}
