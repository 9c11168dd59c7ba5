/*
 * Holds one guard row: the constructor keeps the item view and the adapter, then ButterKnife.bind
 * fills the six annotated view fields. user is set on each bind and read when the row is clicked.
 */
package com.elvavan.cnmeach.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.User;

class GuardItemRecyclerViewAdapter$ViewHolder extends RecyclerView.ViewHolder {

    public final View itemView;
    final GuardItemRecyclerViewAdapter outerAdapter;
    User user;
    @Bind(R.id.iv_avatar)
    NetworkedCacheableImageView ivAvatar;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.iv_vip_level)
    ImageView ivVipLevel;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.iv_auth)
    ImageView ivAuth;

    GuardItemRecyclerViewAdapter$ViewHolder(GuardItemRecyclerViewAdapter adapter, View view) {
        super(view);
        outerAdapter = adapter;
        itemView = view;
        // Binding runs after super and the field assignments; until it returns, the annotated view
        // fields are null.
        ButterKnife.bind(this, view);
    }
}
