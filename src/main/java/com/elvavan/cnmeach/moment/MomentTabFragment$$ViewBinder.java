package com.elvavan.cnmeach.moment;

import android.view.View;

import butterknife.ButterKnife;

import com.elvavan.cnmeach.newpack.view.ALViewPager;
import com.elvavan.cnmeach.view.RadioTitleBar;
import com.elvavan.xiaolianai.R;

public class MomentTabFragment$$ViewBinder<T extends MomentTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.radio_titles_time, "field 'radioTitlesTime'");
    target.radioTitlesTime = (RadioTitleBar) finder.castView(view, R.id.radio_titles_time, "field 'radioTitlesTime'");
    view = (View) finder.findRequiredView(source, R.id.v_divide_title_time, "field 'vDivideTitleTime'");
    target.vDivideTitleTime = view;
    view = (View) finder.findRequiredView(source, R.id.alv_time_container, "field 'alvTimeContainer'");
    target.alvTimeContainer = (ALViewPager) finder.castView(view, R.id.alv_time_container, "field 'alvTimeContainer'");
  }

  /**
   * Clears all bound fields so views are not held after the view is destroyed.
   */
  @Override public void unbind(T target) {
    target.radioTitlesTime = null;
    target.vDivideTitleTime = null;
    target.alvTimeContainer = null;
  }
}
