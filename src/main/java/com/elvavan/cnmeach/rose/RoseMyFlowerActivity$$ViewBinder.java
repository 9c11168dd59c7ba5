package com.elvavan.cnmeach.rose;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yalantis.ucrop.R;

/**
 * Binds the activity fields by resource id and sends clicks on button_view to onViewClicked.
 */
public class RoseMyFlowerActivity$$ViewBinder<T extends RoseMyFlowerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_title is looked up through the imported R, while the other ids use the app's R class; the
    // ids must agree for the lookup to find the view.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_left, "field 'buttonLeft'");
    target.buttonLeft = finder.castView(view, com.elvavan.xiaolianai.R.id.button_left, "field 'buttonLeft'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.new_num_left, "field 'newNumLeft'");
    target.newNumLeft = finder.castView(view, com.elvavan.xiaolianai.R.id.new_num_left, "field 'newNumLeft'");
    // findRequiredView throws if the layout lacks the id, so every bound view must exist in
    // rose_my_flower.
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_view, "field 'buttonView' and method 'onViewClicked'");
    target.buttonView = finder.castView(view, com.elvavan.xiaolianai.R.id.button_view, "field 'buttonView'");
    // The debouncing listener drops clicks that arrive while one is still being dispatched,
    // guarding against a double finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_right, "field 'buttonRight'");
    target.buttonRight = finder.castView(view, com.elvavan.xiaolianai.R.id.button_right, "field 'buttonRight'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.img_button_right, "field 'imgButtonRight'");
    target.imgButtonRight = finder.castView(view, com.elvavan.xiaolianai.R.id.img_button_right, "field 'imgButtonRight'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.base_title_bar, "field 'baseTitleBar'");
    target.baseTitleBar = finder.castView(view, com.elvavan.xiaolianai.R.id.base_title_bar, "field 'baseTitleBar'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_flower_nothing, "field 'tvFlowerNothing'");
    target.tvFlowerNothing = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_flower_nothing, "field 'tvFlowerNothing'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rv_flower, "field 'rvFlower'");
    target.rvFlower = finder.castView(view, com.elvavan.xiaolianai.R.id.rv_flower, "field 'rvFlower'");
  }

  /**
   * Only fields are nulled; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.buttonLeft = null;
    target.newNumLeft = null;
    target.buttonView = null;
    target.buttonRight = null;
    target.imgButtonRight = null;
    target.baseTitleBar = null;
    target.tvFlowerNothing = null;
    target.rvFlower = null;
  }
}
