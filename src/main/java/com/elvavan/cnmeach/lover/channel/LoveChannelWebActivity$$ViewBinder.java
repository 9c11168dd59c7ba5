package com.elvavan.cnmeach.lover.channel;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yalantis.ucrop.R;

public class LoveChannelWebActivity$$ViewBinder<T extends LoveChannelWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The title id comes from the ucrop R class imported here, matching the @Bind annotation
        // in the activity; the other ids use the app's own R class.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rcv_love_web, "field 'rcvWeb'");
        target.rcvWeb = finder.castView(view, com.elvavan.xiaolianai.R.id.rcv_love_web, "field 'rcvWeb'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.srl_all_web, "field 'srlWeb'");
        target.srlWeb = finder.castView(view, com.elvavan.xiaolianai.R.id.srl_all_web, "field 'srlWeb'");
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.et_comment_text, "field 'etCommentText'");
        target.etCommentText = finder.castView(view, com.elvavan.xiaolianai.R.id.et_comment_text, "field 'etCommentText'");
        // Required view: binding throws if the layout lacks it, naming both the field and the
        // click method.
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_comment_send, "field 'tvCommentSend' and method 'onViewClicked'");
        target.tvCommentSend = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_comment_send, "field 'tvCommentSend'");
        // Debouncing listener ignores rapid repeat taps, so one tap sends only one comment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button is bound only for its click, so no field is assigned.
        view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only fields are cleared; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.rcvWeb = null;
        target.srlWeb = null;
        target.etCommentText = null;
        target.tvCommentSend = null;
    }
}
