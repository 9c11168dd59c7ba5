/*
 * Shows the ImageView with the icon_v or icon_v_small background when v is 1 and hides it for any
 * other value, through CommonViewManager's show and gone helpers.
 */
package com.elvavan.cnmeach.util;

import android.widget.ImageView;

import com.elvavan.cnmeach.newpack.view.CommonViewManager;
import com.elvavan.xiaolianai.R;

public class VauthUtils {
	public static void transVauthIcon(ImageView iv, int v) {
		if (v == 1) {
			CommonViewManager.showView(iv);
			iv.setBackgroundResource(R.drawable.icon_v);
		} else {
			CommonViewManager.goneView(iv);
		}
	}

	public static void transSmallVauthIcon(ImageView iv, int v) {
		if (v == 1) {
			CommonViewManager.showView(iv);
			iv.setBackgroundResource(R.drawable.icon_v_small);
		} else {
			CommonViewManager.goneView(iv);
		}
	}
}
