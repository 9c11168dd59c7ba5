/*
 * The warmth bar scene at index 6, using the plain bar image and name with code "3".
 */
package com.elvavan.cnmeach.scene;

import com.elvavan.xiaolianai.R;

public class WarmthBarScene extends BarScene {

	public static int imageRes = R.drawable.scene_bar_image;
	public static int extraId = 0;

	public WarmthBarScene() {
		super(WarmthBarScene.imageRes, WarmthBarScene.extraId, R.string.scene_name_bar,
				6);
	}

}
