package com.caltenor.view.tableview;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

/**
 * Binder ButterKnife uses for HomeDataItem; each required view throws if its id is missing, so
 * layout and fields must match.
 */
public class HomeDataItem$$ViewBinder<T extends com.caltenor.view.tableview.HomeDataItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'");
    target.tvItemTitle = finder.castView(view, R.id.tv_item_title, "field 'tvItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_desc, "field 'tvItemDesc'");
    target.tvItemDesc = finder.castView(view, R.id.tv_item_desc, "field 'tvItemDesc'");
    view = finder.findRequiredView(source, R.id.v_divide, "field 'vDivide'");
    target.vDivide = view;
  }

  /**
   * Clears the bound fields; any setter called after unbind throws on a null view.
   */
  @Override public void unbind(T target) {
    target.tvItemTitle = null;
    target.tvItemDesc = null;
    target.vDivide = null;
  }
}
