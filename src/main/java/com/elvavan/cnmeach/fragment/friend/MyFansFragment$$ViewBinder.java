package com.elvavan.cnmeach.fragment.friend;

import android.view.View;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

public class MyFansFragment$$ViewBinder<T extends com.elvavan.cnmeach.fragment.friend.MyFansFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id must match the @Bind on rvMyFans, even though the id name and the field name
        // differ.
        view = finder.findRequiredView(source, R.id.rv_my_focous, "field 'rvMyFans'");
        target.rvMyFans = finder.castView(view, R.id.rv_my_focous, "field 'rvMyFans'");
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
        target.rvMyFans = null;
        target.tvEmptyTitle = null;
        target.tvEmptyContent = null;
        target.ivEmpty = null;
        target.rlEmptyMyFans = null;
    }
}
