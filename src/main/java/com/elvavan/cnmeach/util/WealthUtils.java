/*
 * Decides whether a user's level badge is shown and, if it is, loads the matching drawable into an
 * ImageView. showWitchView applies the visibility thresholds, showView maps the level to a
 * drawable, and setImage applies it, decoding a bitmap instead when fromFlag is 3.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.xiaolianai.R;

public class WealthUtils {
	private static final String WOMAN_LEVEL_PREFIX = "level_woman_";
	private static final String MAN_LEVEL_PREFIX = "level_man_";
	private static final String RES_TYPE_DRAWABLE = "drawable";

	/**
	 * The user's own badge shows for any level of 0 or more. Another user's badge shows from level
	 * 6 if male or from level 4 if female, and is set to GONE below that.
	 */
	public static void showWitchView(Context context, boolean isSelf, boolean isMale, int level, int fromFlag, ImageView v) {
		/* 1.自己，等级>=0显示 */
		if (isSelf) {
			if (level < 0) {
				hideView(v);
			} else {
				showView(context, isMale, v, level, fromFlag);
			}
			return;
		}
		/* 2.别人 */

		if (isMale) {
			if (level < 6) {
				hideView(v);
			} else {
				showView(context, isMale, v, level, fromFlag);
			}
		} else {
			if (level < 4) {
				hideView(v);
			} else {
				showView(context, isMale, v, level, fromFlag);
			}
		}

	};

	private static void hideView(ImageView v) {
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * A null ImageView is ignored here and in hideView.
	 */
	private static void showView(Context context, boolean isMale, ImageView v, int level, int fromFlag) {
		if (v != null) {
			v.setVisibility(View.VISIBLE);
			if (isMale) {
				// Levels above 10 use fixed drawables: exactly 100 gets the _0 image and any other
				// such level the _10 image. Levels up to 10 are looked up by name, so male level 7
				// resolves "level_man_7".
				if (level > 10) {
					setImage(context, level == 100 ? R.drawable.level_man_0 : R.drawable.level_man_10, v, fromFlag);
				} else {
					setImage(context, context.getResources().getIdentifier(MAN_LEVEL_PREFIX + (level + ""), RES_TYPE_DRAWABLE, context.getPackageName()), v,
							fromFlag);
				}
			} else {// WOMAN
				if (level > 10) {
					setImage(context, level == 100 ? R.drawable.level_woman_0 : R.drawable.level_woman_10, v, fromFlag);
				} else {
					setImage(context, context.getResources().getIdentifier(WOMAN_LEVEL_PREFIX + (level + ""), RES_TYPE_DRAWABLE, context.getPackageName()), v,
							fromFlag);
				}
			}
		}
	}

	private static void setImage(Context context, int resourceId, ImageView imageView, int fromFlag) {
		imageView.setImageResource(resourceId);
		// With fromFlag 3 the resource is decoded through BitmapUtil at factor 1.0f and set as a
		// bitmap, replacing the resource set just above.
		if (fromFlag == 3) {
			Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromResource(context.getResources(), resourceId, 1.0f);
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(resourceId);
		}
	}
}
