/*
 * The bar category scene, code "3". The no-argument form is the plain bar at index 6. Subclasses
 * use the four-argument form to choose image, name and index while keeping bar description and
 * code.
 */
package com.elvavan.cnmeach.scene;

import com.elvavan.xiaolianai.R;

public class BarScene extends Scene {

	private static int imageRes = R.drawable.scene_bar_image;
	private static int extraId = 0;
	private static int backgroundRes = R.drawable.scene_bar_background;
	private static int sceneIndex2 = 6;

	public BarScene() {
		super(BarScene.imageRes, BarScene.extraId, BarScene.backgroundRes,
				R.string.scene_name_bar, R.string.scene_desc_bar, BarScene.sceneIndex2,"3");
	}

	public BarScene(int id, int extraId, int nameRes, int sceneIndex) {
		super(id, extraId, BarScene.backgroundRes, nameRes, R.string.scene_desc_bar,
				sceneIndex,"3");
	}

}
