package com.elvavan.cnmeach.rose;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RoseAllRankActivity$$ViewBinder<T extends RoseAllRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_left, "field 'buttonLeft'");
    target.buttonLeft = finder.castView(view, R.id.button_left, "field 'buttonLeft'");
    view = finder.findRequiredView(source, R.id.new_num_left, "field 'newNumLeft'");
    target.newNumLeft = finder.castView(view, R.id.new_num_left, "field 'newNumLeft'");
    // button_view is both a bound field and the @OnClick target. Clicks go through a debouncing
    // listener that forwards to onViewClicked.
    view = finder.findRequiredView(source, R.id.button_view, "field 'buttonView' and method 'onViewClicked'");
    target.buttonView = finder.castView(view, R.id.button_view, "field 'buttonView'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_right, "field 'buttonRight'");
    target.buttonRight = finder.castView(view, R.id.button_right, "field 'buttonRight'");
    view = finder.findRequiredView(source, R.id.img_button_right, "field 'imgButtonRight'");
    target.imgButtonRight = finder.castView(view, R.id.img_button_right, "field 'imgButtonRight'");
    // tv_title is resolved through com.yalantis.ucrop.R, the same class the activity's @Bind uses.
    view = finder.findRequiredView(source, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.base_title_bar, "field 'baseTitleBar'");
    target.baseTitleBar = finder.castView(view, R.id.base_title_bar, "field 'baseTitleBar'");
    view = finder.findRequiredView(source, R.id.plv_rose_rank, "field 'plvRoseRank'");
    target.plvRoseRank = finder.castView(view, R.id.plv_rose_rank, "field 'plvRoseRank'");
  }

  /**
   * Clears every bound field so the activity stops referring to its views. The click listener on
   * button_view is not removed here.
   */
  @Override
  public void unbind(T target) {
    target.buttonLeft = null;
    target.newNumLeft = null;
    target.buttonView = null;
    target.buttonRight = null;
    target.imgButtonRight = null;
    target.tvTitle = null;
    target.baseTitleBar = null;
    target.plvRoseRank = null;
  }
}
