package com.elvavan.cnmeach.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

/**
 * Binds the three face ImageViews by id; findRequiredView fails if the layout lacks any of them.
 */
public class MomentFaceLayout$$ViewBinder<T extends com.elvavan.cnmeach.view.MomentFaceLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_moment_face3, "field 'ivMomentFace3'");
    target.ivMomentFace3 = finder.castView(view, R.id.iv_moment_face3, "field 'ivMomentFace3'");
    view = finder.findRequiredView(source, R.id.iv_moment_face2, "field 'ivMomentFace2'");
    target.ivMomentFace2 = finder.castView(view, R.id.iv_moment_face2, "field 'ivMomentFace2'");
    view = finder.findRequiredView(source, R.id.iv_moment_face1, "field 'ivMomentFace1'");
    target.ivMomentFace1 = finder.castView(view, R.id.iv_moment_face1, "field 'ivMomentFace1'");
  }

  @Override
  public void unbind(T target) {
    // Clears the references after unbinding so the views are not kept alive by the layout object.
    target.ivMomentFace3 = null;
    target.ivMomentFace2 = null;
    target.ivMomentFace1 = null;
  }
}
