package com.elvavan.cnmeach.fragment.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

/**
 * Binds the list and empty-state views by id; a missing id makes findRequiredView fail at bind
 * time.
 */
public class MyPropsFragment$$ViewBinder<T extends MyPropsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string only names the field in the error raised when the view is absent.
        view = finder.findRequiredView(source, R.id.rv_my_props, "field 'rvMyProps'");
        target.rvMyProps = finder.castView(view, R.id.rv_my_props, "field 'rvMyProps'");
        view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'tvEmptyTitle'");
        target.tvEmptyTitle = finder.castView(view, R.id.tv_empty_title, "field 'tvEmptyTitle'");
        view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
        target.tvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
        view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
        target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
        view = finder.findRequiredView(source, R.id.ll_empty_my_prop, "field 'llEmptyMyProp'");
        target.llEmptyMyProp = finder.castView(view, R.id.ll_empty_my_prop, "field 'llEmptyMyProp'");
    }

    @Override
    public void unbind(T target) {
        target.rvMyProps = null;
        target.tvEmptyTitle = null;
        target.tvEmptyContent = null;
        target.ivEmpty = null;
        target.llEmptyMyProp = null;
    }
}
