package com.elvavan.cnmeach.msg.chat.keyboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.msg.chat.keyboard.location.ChatSendLocationView;
import com.elvavan.cnmeach.msg.chat.keyboard.scenes.ChatChangeScenesView;
import com.elvavan.cnmeach.msg.chat.keyboard.sweet.ChatSendLoveView;
import com.elvavan.xiaolianai.R;

/**
 * Binds ChatMoreView's views by id. Every view is required, so a layout missing any id fails at
 * bind time.
 */
public class ChatMoreView$$ViewBinder<T extends ChatMoreView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_chat_secrete, "field 'llChatSecrete' and method 'onViewClicked'");
    target.llChatSecrete = finder.castView(view, R.id.ll_chat_secrete, "field 'llChatSecrete'");
    // The three entry rows share one debounced listener routed to onViewClicked, so a double tap
    // cannot fire a permission request or dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chat_location, "field 'llChatLocation' and method 'onViewClicked'");
    target.llChatLocation = finder.castView(view, R.id.ll_chat_location, "field 'llChatLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chat_scenes, "field 'llChatScenes' and method 'onViewClicked'");
    target.llChatScenes = finder.castView(view, R.id.ll_chat_scenes, "field 'llChatScenes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The page views and lock overlays need no click handling. The pages are shown or hidden only
    // by ChatMoreView.
    view = finder.findRequiredView(source, R.id.view_change_scence, "field 'viewChangeScence'");
    target.viewChangeScence = finder.castView(view, R.id.view_change_scence, "field 'viewChangeScence'");
    view = finder.findRequiredView(source, R.id.view_location, "field 'viewLocation'");
    target.viewLocation = finder.castView(view, R.id.view_location, "field 'viewLocation'");
    view = finder.findRequiredView(source, R.id.view_love, "field 'viewLove'");
    target.viewLove = finder.castView(view, R.id.view_love, "field 'viewLove'");
    // The lock overlays are kept as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_lock_secret, "field 'viewLockSecret'");
    target.viewLockSecret = view;
    view = finder.findRequiredView(source, R.id.iv_lock_secret, "field 'ivLockSecrete'");
    target.ivLockSecrete = finder.castView(view, R.id.iv_lock_secret, "field 'ivLockSecrete'");
    view = finder.findRequiredView(source, R.id.view_lock_location, "field 'viewLockLocation'");
    target.viewLockLocation = view;
    view = finder.findRequiredView(source, R.id.iv_lockse_location, "field 'ivLockseLocation'");
    target.ivLockseLocation = finder.castView(view, R.id.iv_lockse_location, "field 'ivLockseLocation'");
    view = finder.findRequiredView(source, R.id.iv_chat_scence, "field 'ivChatScence'");
    target.ivChatScence = finder.castView(view, R.id.iv_chat_scence, "field 'ivChatScence'");
    view = finder.findRequiredView(source, R.id.ll_more_container, "field 'llMoreContainer'");
    target.llMoreContainer = finder.castView(view, R.id.ll_more_container, "field 'llMoreContainer'");
  }

  /**
   * Drops every bound reference. Click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.llChatSecrete = null;
    target.llChatLocation = null;
    target.llChatScenes = null;
    target.viewChangeScence = null;
    target.viewLocation = null;
    target.viewLove = null;
    target.viewLockSecret = null;
    target.ivLockSecrete = null;
    target.viewLockLocation = null;
    target.ivLockseLocation = null;
    target.ivChatScence = null;
    target.llMoreContainer = null;
  }
}
