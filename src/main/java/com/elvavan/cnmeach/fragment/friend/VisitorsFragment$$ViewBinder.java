package com.elvavan.cnmeach.fragment.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Looks up each bound view by id and casts it to the field type; findRequiredView fails if the
 * layout lacks any of these ids.
 */
public class VisitorsFragment$$ViewBinder<T extends VisitorsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string only names the field in the error raised when the view is absent.
        view = finder.findRequiredView(source, R.id.rv_my_focous, "field 'rvVisitor'");
        target.rvVisitor = finder.castView(view, R.id.rv_my_focous, "field 'rvVisitor'");
        view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'tvEmptyTitle'");
        target.tvEmptyTitle = finder.castView(view, R.id.tv_empty_title, "field 'tvEmptyTitle'");
        view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
        target.tvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
        view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
        target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
        view = finder.findRequiredView(source, R.id.ll_empty_my_fans, "field 'rlEmptyMyFans'");
        target.rlEmptyMyFans = finder.castView(view, R.id.ll_empty_my_fans, "field 'rlEmptyMyFans'");
    }

    @Override
    public void unbind(T target) {
        target.rvVisitor = null;
        target.tvEmptyTitle = null;
        target.tvEmptyContent = null;
        target.ivEmpty = null;
        target.rlEmptyMyFans = null;
    }
}
