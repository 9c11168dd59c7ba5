package com.elvavan.cnmeach.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;

/**
 * Caches one scene row's child views so that recycled rows skip findViewById.
 */
class ChangeSceneAdapter$ViewHolder
{
    public NetworkedCacheableImageView image;
    public TextView title;
    public ImageView badge;
    public ImageView icon;
    /**
     * Kept for the outer adapter, but nothing here reads it.
     */
    final ChangeSceneAdapter outerAdapter;

    ChangeSceneAdapter$ViewHolder(ChangeSceneAdapter adapter) {
        outerAdapter = adapter;
    }
}
