package com.elvavan.cnmeach.lover.channel;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yalantis.ucrop.R;

/**
 * Each findRequiredView throws if its id is missing from the inflated layout. tv_title is looked
 * up by the ucrop R id imported here, while the other ids come from the app R class.
 */
public class LoveChannelItemActivity$$ViewBinder<T extends com.elvavan.cnmeach.lover.channel.LoveChannelItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rcv_love_channel, "field 'rcvArticle'");
    target.rcvArticle = finder.castView(view, com.elvavan.xiaolianai.R.id.rcv_love_channel, "field 'rcvArticle'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.srl_all_article, "field 'srlAllArticle'");
    target.srlAllArticle = finder.castView(view, com.elvavan.xiaolianai.R.id.srl_all_article, "field 'srlAllArticle'");
    view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_view, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat clicks, so finish cannot be triggered twice in
    // a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener on button_view stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rcvArticle = null;
    target.srlAllArticle = null;
  }
}
