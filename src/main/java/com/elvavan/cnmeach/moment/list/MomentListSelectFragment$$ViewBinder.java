package com.elvavan.cnmeach.moment.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.sh.R;

/**
 * Binds the four fields of the fragment. `text` comes from the cn.sh R class and the rest from the
 * app's R class, so each id has to exist in its own resource package.
 */
public class MomentListSelectFragment$$ViewBinder<T extends MomentListSelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.ll_send_success, "field 'llSendSuccess'");
    target.llSendSuccess = (LinearLayout) finder.castView(view, com.elvavan.xiaolianai.R.id.ll_send_success, "field 'llSendSuccess'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.swipe_moment_list, "field 'swipeMomentList'");
    target.swipeMomentList = (BGARefreshLayout) finder.castView(view, com.elvavan.xiaolianai.R.id.swipe_moment_list, "field 'swipeMomentList'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rv_moment_list, "field 'rvMomentList'");
    target.rvMomentList = (RecyclerView) finder.castView(view, com.elvavan.xiaolianai.R.id.rv_moment_list, "field 'rvMomentList'");
  }

  @Override
  public void unbind(T target) {
    // Cleared when the view is destroyed, so code that runs later, such as a late network
    // callback, can find these null.
    target.text = null;
    target.llSendSuccess = null;
    target.swipeMomentList = null;
    target.rvMomentList = null;
  }
}
