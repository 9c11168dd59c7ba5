package com.elvavan.cnmeach.moment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yalantis.ucrop.R;

/**
 * Binds the views and click handlers of AllMomentActivity; a missing required view makes
 * findRequiredView fail.
 */
public class AllMomentActivity$$ViewBinder<T extends AllMomentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_title is resolved from the ucrop R class that is imported here, while the other ids use
    // the app's R.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = finder.castView(view, com.elvavan.xiaolianai.R.id.right_tv, "field 'rightTv'");
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_load_more, "field 'tvLoadMore' and method 'onViewClicked'");
    target.tvLoadMore = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_load_more, "field 'tvLoadMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = finder.castView(view, com.elvavan.xiaolianai.R.id.bt_back, "field 'btBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rl_all_moment, "field 'rlAllMoment'");
    target.rlAllMoment = finder.castView(view, com.elvavan.xiaolianai.R.id.rl_all_moment, "field 'rlAllMoment'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rv_all_moments, "field 'rvAllMoments'");
    target.rvAllMoments = finder.castView(view, com.elvavan.xiaolianai.R.id.rv_all_moments, "field 'rvAllMoments'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.rightTv = null;
    target.tvLoadMore = null;
    target.btBack = null;
    target.rlAllMoment = null;
    target.rvAllMoments = null;
  }
}
