/*
 * The beach category scene, code "0". The no-argument form is the plain beach at index 0.
 * Subclasses use the four-argument form for their own image, name and index, with beach
 * description and code.
 */
package com.elvavan.cnmeach.scene;

import com.elvavan.xiaolianai.R;

public class BeachScene extends Scene {

	public static int imageRes = R.drawable.scene_beach_image;
	public static int extraId = 0;
	public static int backgroundRes = R.drawable.scene_beach_background;

	private static int sceneIndex3 = 0;

	public BeachScene() {
		super(BeachScene.imageRes, BeachScene.extraId, BeachScene.backgroundRes,
				R.string.scene_name_beach, R.string.scene_desc_beach, BeachScene.sceneIndex3,"0");
	}

	public BeachScene(int id, int extraId, int nameRes, int sceneIndex) {
		super(id, extraId, BeachScene.backgroundRes, nameRes, R.string.scene_desc_beach,
				sceneIndex,"0");
	}

}
