/*
 * Loads thumbnail-sized images. The ILType picks both the error drawable and the media-server
 * path: gift uses props, time uses moment, and the human types use the photo path. getSizeUrl with
 * a null size then turns the value into a full URL that requests 300 by 300, and results are
 * cached with DiskCacheStrategy.RESULT.
 */
package com.elvavan.cnmeach.util.loadimg;

import android.content.Context;
import android.widget.ImageView;

import com.elvavan.xiaolianai.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageUtilSmall {
	public static void loadImage(Context context, String url, ImageView imageView, ILType type) {
		int defaultImg = 0;
		// url must be non-null and must be the part after the server's "fileid/" path, because
		// getSizeUrl adds the base in front of it.
		switch (type) {
			case IMAGE_TYPE_GIFT:
				defaultImg = R.drawable.gift_default;
				url = ImageDirUtil.getSizeUrl(url, FileType.PROPS, null);
				break;
			case IMAGE_TYPE_TIME:
				defaultImg = R.drawable.time_buffer_page;
				url = ImageDirUtil.getSizeUrl(url, FileType.MOMENT, null);
				break;
			case IMAGE_TYPE_HUMAN:
				defaultImg = R.drawable.default_avatar_square;
				url = ImageDirUtil.getSizeUrl(url, FileType.ICON, null);
				break;
			case IMAGE_TYPE_HUMAN_CIRCLE:
				defaultImg = R.drawable.default_avatar_circular;
				url = ImageDirUtil.getSizeUrl(url, FileType.ICON, null);
				break;
			default:
				defaultImg = R.drawable.default_avatar_square;
				url = ImageDirUtil.getSizeUrl(url, FileType.ICON, null);
				break;
		}
		Glide.with(context).load(url).error(defaultImg).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
	}

	/**
	 * With hasSize true, the url goes to Glide unchanged and so must already be a complete URL.
	 * With false, this behaves like the four-argument overload.
	 */
	public static void loadImage(Context context, String url, ImageView imageView, ILType type, boolean hasSize) {
		int defaultImg = 0;
		switch (type) {
			case IMAGE_TYPE_GIFT:
				defaultImg = R.drawable.gift_default;
				if (!hasSize) {
					url = ImageDirUtil.getSizeUrl(url, FileType.PROPS, null);
				}
				break;
			case IMAGE_TYPE_TIME:
				defaultImg = R.drawable.time_buffer_page;
				if (!hasSize) {
					url = ImageDirUtil.getSizeUrl(url, FileType.MOMENT, null);
				}
				break;
			case IMAGE_TYPE_HUMAN:
				defaultImg = R.drawable.default_avatar_square;
				if (!hasSize) {
					url = ImageDirUtil.getSizeUrl(url, FileType.ICON, null);
				}
				break;
			case IMAGE_TYPE_HUMAN_CIRCLE:
				defaultImg = R.drawable.default_avatar_circular;
				if (!hasSize) {
					url = ImageDirUtil.getSizeUrl(url, FileType.ICON, null);
				}
				break;
			default:
				defaultImg = R.drawable.default_avatar_square;
				if (!hasSize) {
					url = ImageDirUtil.getSizeUrl(url, FileType.ICON, null);
				}
				break;
		}
		Glide.with(context).load(url).error(defaultImg).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
	}
}
