package com.elvavan.cnmeach.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Looks up each bound view by id and assigns it to the holder field. findRequiredView fails if the
 * layout lacks any of these ids.
 */
public class FocousAdapter$DefaultViewHolder$$ViewBinder<T extends FocousAdapter.DefaultViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_sig, "field 'tvSig'");
    target.tvSig = finder.castView(view, R.id.tv_sig, "field 'tvSig'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_official, "field 'tvOfficial'");
    target.tvOfficial = finder.castView(view, R.id.tv_official, "field 'tvOfficial'");
  }

  /**
   * Clears the view references so the holder no longer holds onto the views.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvNick = null;
    target.tvSig = null;
    target.tvAge = null;
    target.tvOfficial = null;
  }
}
