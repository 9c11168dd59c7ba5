package com.elvavan.cnmeach.fragment.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

/**
 * Binds the single list view by id; findRequiredView fails if it is missing.
 */
public class PropsFragment$$ViewBinder<T extends PropsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_props, "field 'rvProps'");
        target.rvProps = finder.castView(view, R.id.rv_props, "field 'rvProps'");
    }

    @Override
    public void unbind(T target) {
        target.rvProps = null;
    }
}
