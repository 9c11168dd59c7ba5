package com.elvavan.cnmeach.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;

/**
 * Caches one photo row's image, label and badge views.
 */
class PhotoAdapter$ViewHolder
{
    public NetworkedCacheableImageView image;
    public TextView label;
    public ImageView badge;
    final PhotoAdapter outerAdapter;

    PhotoAdapter$ViewHolder(PhotoAdapter adapter) {
        outerAdapter = adapter;
    }
}
