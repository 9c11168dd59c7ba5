/*
 * Binds the guard row holder's six view fields. bind looks up each view by id in source as a
 * required view and casts it into the matching field; unbind sets the same six fields back to
 * null. It mirrors the @Bind annotations on the holder, so a new annotated field needs a matching
 * lookup and reset here.
 */
package com.elvavan.cnmeach.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elvavan.cnmeach.R;

public class GuardItemRecyclerViewAdapter$ViewHolder$$ViewBinder implements ButterKnife.ViewBinder<GuardItemRecyclerViewAdapter$ViewHolder> {
    @Override
    public void bind(final ButterKnife.Finder finder, final GuardItemRecyclerViewAdapter$ViewHolder target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field in
        // that failure.
        view =  finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view,R.id.iv_avatar,  "field 'ivAvatar'");
        view =  finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
        target.tvNick = finder.castView(view,R.id.tv_nick,  "field 'tvNick'");
        view =  finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
        target.ivSex = finder.castView(view,R.id.iv_sex,  "field 'ivSex'");
        view =  finder.findRequiredView(source, R.id.iv_vip_level, "field 'ivVipLevel'");
        target.ivVipLevel = finder.castView(view,R.id.iv_vip_level,  "field 'ivVipLevel'");
        view =  finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = finder.castView(view,R.id.tv_age,  "field 'tvAge'");
        view =  finder.findRequiredView(source, R.id.iv_auth, "field 'ivAuth'");
        target.ivAuth = finder.castView(view,R.id.iv_auth, "field 'ivAuth'");
    }

    @Override
    public void unbind(GuardItemRecyclerViewAdapter$ViewHolder target) {
        // Clears every bound view so the holder stops referencing the row's views after unbinding.
        target.ivAvatar = null;
        target.tvNick = null;
        target.ivSex = null;
        target.ivVipLevel = null;
        target.tvAge = null;
        target.ivAuth = null;
    }
}
