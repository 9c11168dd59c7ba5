/*
 * The romantic beach scene at index 1, with beach description and code "0" from BeachScene. Its
 * getter overrides return this class's static values, the same ones its constructor passes up.
 */
package com.elvavan.cnmeach.scene;

import com.elvavan.xiaolianai.R;

public class RomanticBeachScene extends BeachScene {

	private static int imageRes = R.drawable.scene_romantic_beach_image;
	private static int extraId = 0;
	private static int nameRes = R.string.scene_name_romantic_beach;
	private static int sceneIndex = 1;
	private static int backgroundRes = R.drawable.scene_icon_romantic_beach;
	private static int viewRes = R.string.scene_desc_beach;
	
	public RomanticBeachScene() {
		super(RomanticBeachScene.imageRes, 
				RomanticBeachScene.extraId, 
				RomanticBeachScene.nameRes,
				RomanticBeachScene.sceneIndex);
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
