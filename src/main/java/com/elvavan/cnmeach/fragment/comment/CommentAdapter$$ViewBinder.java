package com.elvavan.cnmeach.fragment.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

/**
 * Each field is looked up by id. findRequiredView throws, naming the quoted field, if the id is
 * absent from the row layout; castView then casts the view to the field's type.
 */
public class CommentAdapter$$ViewBinder<T extends CommentAdapter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = (View) finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
        target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
        view = (View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_comment_content, "field 'tvCommentContent'");
        target.tvCommentContent = finder.castView(view, R.id.tv_comment_content, "field 'tvCommentContent'");
        view = (View) finder.findRequiredView(source, R.id.ll_comment_reply, "field 'llCommentReply'");
        target.llCommentReply = finder.castView(view, R.id.ll_comment_reply, "field 'llCommentReply'");
        view = (View) finder.findRequiredView(source, R.id.card_reply, "field 'cardReply'");
        target.cardReply = finder.castView(view, R.id.card_reply, "field 'cardReply'");
    }

    /**
     * Clears every bound field so the target no longer holds views from a row it has left.
     */
    @Override
    public void unbind(T target) {
        target.ivHead = null;
        target.tvNick = null;
        target.tvAge = null;
        target.tvTime = null;
        target.tvCommentContent = null;
        target.llCommentReply = null;
        target.cardReply = null;
    }
}
