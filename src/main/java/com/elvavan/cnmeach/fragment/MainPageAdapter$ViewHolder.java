/*
 * Holds the child views of one grid cell, stored as the cell's tag, so that
 * MainPageAdapter.getView can reuse a recycled cell without repeating findViewById lookups.
 */
package com.elvavan.cnmeach.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;

class MainPageAdapter$ViewHolder
{

	ImageView badgeIcon;
	NetworkedCacheableImageView avatar;
	View genderBackground;
	ImageView genderIcon;
	TextView infoText;
	ImageView levelIcon;
	TextView nameView;
	ImageView onlineIcon;
	TextView subText;
	View subTextContainer;
}
