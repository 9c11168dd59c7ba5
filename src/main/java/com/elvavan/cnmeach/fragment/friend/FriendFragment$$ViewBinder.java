package com.elvavan.cnmeach.fragment.friend;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.elvavan.cnmeach.view.FriendTitleBar;
import com.elvavan.xiaolianai.R;

/**
 * Fills and clears the two bound view fields of FriendFragment. findRequiredView fails if the
 * layout has no view with either id.
 */
public class FriendFragment$$ViewBinder<T extends FriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fb_bar_title, "field 'fbBarTitle'");
    target.fbBarTitle = finder.castView(view, R.id.fb_bar_title, "field 'fbBarTitle'");
    view = finder.findRequiredView(source, R.id.container_friend_all, "field 'containerFriendAll'");
    target.containerFriendAll = finder.castView(view, R.id.container_friend_all, "field 'containerFriendAll'");
  }

  @Override
  public void unbind(T target) {
    target.fbBarTitle = null;
    target.containerFriendAll = null;
  }
}
