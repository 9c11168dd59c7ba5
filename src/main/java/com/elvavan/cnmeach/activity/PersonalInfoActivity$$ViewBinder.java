package com.elvavan.cnmeach.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

public class PersonalInfoActivity$$ViewBinder<T extends com.elvavan.cnmeach.activity.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks rv_my_photos, so the id must stay in activity_personal_info.
    view = (View) finder.findRequiredView(source, R.id.rv_my_photos, "field 'rvMyPhotos'");
    target.rvMyPhotos = (RecyclerView) finder.castView(view, R.id.rv_my_photos, "field 'rvMyPhotos'");
  }

  @Override public void unbind(T target) {
    // Clears the reference on unbind so the destroyed view is not retained.
    target.rvMyPhotos = null;
  }
}
