package com.elvavan.cnmeach.fragment.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds PraiseAdapter's row fields from a row view. It is called for every row, so the fields
 * always refer to the last row bound.
 */
public class PraiseAdapter$$ViewBinder<T extends PraiseAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'");
    target.ivFace = finder.castView(view, R.id.iv_face, "field 'ivFace'");
  }

  /**
   * Clears the shared row references. This does not detach or change the rows already shown.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvNick = null;
    target.tvAge = null;
    target.ivFace = null;
  }
}
