package com.elvavan.cnmeach.moment.keep;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Binds the screen's views by id and sends clicks on the back button and the title to
 * onViewClicked.
 */
public class KeepMomentActivity$$ViewBinder<T extends KeepMomentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout. The text names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'");
    // The debouncing listener drops repeat taps that come in quick succession, so finish() is not
    // called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_collect_moment, "field 'rvCollectMoment'");
    target.rvCollectMoment = finder.castView(view, R.id.rv_collect_moment, "field 'rvCollectMoment'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'tvEmptyTitle'");
    target.tvEmptyTitle = finder.castView(view, R.id.tv_empty_title, "field 'tvEmptyTitle'");
    view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
    target.tvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
    view = finder.findRequiredView(source, R.id.rl_empty_common_page, "field 'rlEmptyCommonPage'");
    target.rlEmptyCommonPage = finder.castView(view, R.id.rl_empty_common_page, "field 'rlEmptyCommonPage'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every view field is null, so any late event that touches refreshLayout or the
    // empty page must come before this point.
    target.btBack = null;
    target.tvTitle = null;
    target.rvCollectMoment = null;
    target.refreshLayout = null;
    target.ivEmpty = null;
    target.tvEmptyTitle = null;
    target.tvEmptyContent = null;
    target.rlEmptyCommonPage = null;
  }
}
