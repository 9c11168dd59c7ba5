package com.elvavan.cnmeach.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

/**
 * Binds the activity's view fields by resource id and sends clicks on the back button, title and
 * birthday row to target.onClick().
 */
public class EditBirthDayActivity$$ViewBinder<T extends EditBirthDayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id, so each id here
    // must exist in edit_birthday.
    view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onClick'");
    target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'");
    // DebouncingOnClickListener drops taps that come in rapid succession, so a double tap does not
    // open the picker or call finish() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLayout' and method 'onClick'");
    target.birthdayLayout = finder.castView(view, R.id.birthday_layout, "field 'birthdayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_age, "field 'etAge'");
    target.etAge = finder.castView(view, R.id.et_age, "field 'etAge'");
    view = finder.findRequiredView(source, R.id.et_constellation, "field 'etConstellation'");
    target.etConstellation = finder.castView(view, R.id.et_constellation, "field 'etConstellation'");
  }

  @Override
  public void unbind(T target) {
    target.btBack = null;
    target.tvTitle = null;
    target.birthdayLayout = null;
    target.etAge = null;
    target.etConstellation = null;
  }
}
