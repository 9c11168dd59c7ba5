package com.elvavan.cnmeach.adapter;

import android.widget.TextView;

import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;

/**
 * Caches the text and image views of one gift row.
 */
class GifeListAdapter$ViewHolder
{
	public TextView text;
	public NetworkedCacheableImageView image;
	final GifeListAdapter outerAdapter;

	GifeListAdapter$ViewHolder(GifeListAdapter adapter) {
		outerAdapter = adapter;
	}
}
