package com.elvavan.cnmeach.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

public class ShareItemView$$ViewBinder<T extends ShareItemView> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs from ButterKnife.bind; a missing iv_item, tv_item or view_margin makes findRequiredView
     * fail, naming the field.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_item, "field 'ivItem'");
        target.ivItem = finder.castView(view, R.id.iv_item, "field 'ivItem'");
        view = finder.findRequiredView(source, R.id.tv_item, "field 'tvItem'");
        target.tvItem = finder.castView(view, R.id.tv_item, "field 'tvItem'");
        view = finder.findRequiredView(source, R.id.view_margin, "field 'viewMargin'");
        target.viewMargin = view;
    }

    /**
     * Clears the bound fields; any later use of them throws.
     */
    @Override public void unbind(T target) {
        target.ivItem = null;
        target.tvItem = null;
        target.viewMargin = null;
    }
}
