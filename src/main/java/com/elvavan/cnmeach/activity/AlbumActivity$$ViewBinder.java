package com.elvavan.cnmeach.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

/**
 * Copies each bound view into its field and fails at bind time if the layout lacks the id.
 */
public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_my_album, "field 'rvMyAlbum'");
    target.rvMyAlbum = finder.castView(view, R.id.rv_my_album, "field 'rvMyAlbum'");
    view = finder.findRequiredView(source, R.id.tv_album_count, "field 'tvAlbumCount'");
    target.tvAlbumCount = finder.castView(view, R.id.tv_album_count, "field 'tvAlbumCount'");
  }

  /**
   * Drops the view references so the activity can be released; calling bind again restores them.
   */
  @Override public void unbind(T target) {
    target.rvMyAlbum = null;
    target.tvAlbumCount = null;
  }
}
