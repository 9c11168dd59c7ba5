/*
 * The sunshine beach scene at index 0, using the plain beach image and name. Its getter overrides
 * return this class's static values, the same ones its constructor passes to BeachScene.
 */
package com.elvavan.cnmeach.scene;

import com.elvavan.xiaolianai.R;

public class SunshineBeachScene extends BeachScene {

	private static int imageRes = R.drawable.scene_beach_image;
	private static int extraId = 0;
	private static int nameRes = R.string.scene_name_beach;
	private static int sceneIndex = 0;
	private static int backgroundRes = R.drawable.scene_icon_beach;
	private static int viewRes = R.string.scene_desc_beach;

	public SunshineBeachScene() {
		super(SunshineBeachScene.imageRes, 
				SunshineBeachScene.extraId, 
				SunshineBeachScene.nameRes,
				SunshineBeachScene.sceneIndex);
	}

	@Override
	public int getImageRes() {
		return imageRes;
	}

	@Override
	public int getNameRes() {
		return nameRes;
	}

	@Override
	public int getSceneIndex() {
		return sceneIndex;
	}

}
