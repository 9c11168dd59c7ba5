package com.elvavan.cnmeach.fragment.comment;

import android.view.View;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

/**
 * The rl_base_container id is bound to the frBaseContainer field. Both views are required in the
 * layout.
 */
public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_base_container, "field 'rvBaseContainer'");
        target.rvBaseContainer = finder.castView(view, R.id.rv_base_container, "field 'rvBaseContainer'");
        view = (View) finder.findRequiredView(source, R.id.rl_base_container, "field 'frBaseContainer'");
        target.frBaseContainer = finder.castView(view, R.id.rl_base_container, "field 'frBaseContainer'");
    }

    /**
     * Clears both fields after the view is destroyed.
     */
    @Override
    public void unbind(T target) {
        target.rvBaseContainer = null;
        target.frBaseContainer = null;
    }
}
