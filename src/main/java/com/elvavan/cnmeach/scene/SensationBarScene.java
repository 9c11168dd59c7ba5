/*
 * The sensation bar scene at index 7, taking the bar description and code "3" from BarScene.
 */
package com.elvavan.cnmeach.scene;

import com.elvavan.xiaolianai.R;

public class SensationBarScene extends BarScene {

	public static int imageRes = R.drawable.scene_sensation_bar_image;
	public static int extraId = 0;

	public SensationBarScene() {
		super(SensationBarScene.imageRes, SensationBarScene.extraId, R.string.scene_name_sensation_bar, 7);

	}

}
