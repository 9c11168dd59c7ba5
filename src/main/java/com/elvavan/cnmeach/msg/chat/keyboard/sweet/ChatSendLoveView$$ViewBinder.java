package com.elvavan.cnmeach.msg.chat.keyboard.sweet;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

/**
 * Binds the required sticker list by id; bind fails with the field name if it is absent.
 */
public class ChatSendLoveView$$ViewBinder<T extends ChatSendLoveView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_love_talk, "field 'rvLoveTalk'");
    target.rvLoveTalk = finder.castView(view, R.id.rv_love_talk, "field 'rvLoveTalk'");
  }

  /**
   * Clears the bound reference on unbind.
   */
  @Override
  public void unbind(T target) {
    target.rvLoveTalk = null;
  }
}
