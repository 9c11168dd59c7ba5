package com.elvavan.cnmeach.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the holder fields to their views. findRequiredView fails when a listed id is missing from
 * the layout.
 */
public class FansAdapter$DefaultViewHolder$$ViewBinder<T extends FansAdapter.DefaultViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
        target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
        view = finder.findRequiredView(source, R.id.tv_sig, "field 'tvSig'");
        target.tvSig = finder.castView(view, R.id.tv_sig, "field 'tvSig'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.tv_official, "field 'tvOfficial'");
        target.tvOfficial = finder.castView(view, R.id.tv_official, "field 'tvOfficial'");
    }

    /**
     * Clears the references so the views can be freed once the holder is unbound.
     */
    @Override
    public void unbind(T target) {
        target.ivHead = null;
        target.tvNick = null;
        target.tvSig = null;
        target.tvAge = null;
        target.tvOfficial = null;
    }
}
