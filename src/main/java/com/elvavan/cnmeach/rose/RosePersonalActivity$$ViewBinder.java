package com.elvavan.cnmeach.rose;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.yalantis.ucrop.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds each view by id and fails at once if a required view is missing from the layout.
 */
public class RosePersonalActivity$$ViewBinder<T extends RosePersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_title resolves through the R class imported here, while the other ids use the application
    // R class.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.lv_rose_personal, "field 'lvRosePersonal'");
    target.lvRosePersonal = finder.castView(view, com.elvavan.xiaolianai.R.id.lv_rose_personal, "field 'lvRosePersonal'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.civ_rose_personal_heard, "field 'civHead'");
    target.civHead = finder.castView(view, com.elvavan.xiaolianai.R.id.civ_rose_personal_heard, "field 'civHead'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.pb_personal_rose, "field 'personalPb'");
    target.personalPb = finder.castView(view, com.elvavan.xiaolianai.R.id.pb_personal_rose, "field 'personalPb'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_personal_progress_num, "field 'tvExpNum'");
    target.tvExpNum = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_personal_progress_num, "field 'tvExpNum'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_rose_personal_name, "field 'tvName'");
    target.tvName = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_rose_personal_name, "field 'tvName'");
    // The close button is wired through a debouncing listener, so quick repeat taps call
    // onViewClicked once.
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_view, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only view fields; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvRosePersonal = null;
    target.civHead = null;
    target.personalPb = null;
    target.tvExpNum = null;
    target.tvName = null;
  }
}
