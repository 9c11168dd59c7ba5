/*
 * The petty coffee scene at index 2, reusing the plain coffee image and name. Its getter overrides
 * return this class's static values, the same ones its constructor passes to CoffeeScene, and code
 * "1" is inherited.
 */
package com.elvavan.cnmeach.scene;

import com.elvavan.xiaolianai.R;

public class PettyCoffeeScene extends CoffeeScene {

	private static int imageRes = R.drawable.scene_coffee_image;
	private static int extraId = 0;
	private static int nameRes = R.string.scene_name_coffee;
	private static int sceneIndex = 2;
	private static int backgroundRes = R.drawable.scene_icon_coffee;
	private static int viewRes = R.string.scene_desc_coffee;

	public PettyCoffeeScene() {
		super(PettyCoffeeScene.imageRes, 
				PettyCoffeeScene.extraId,
				PettyCoffeeScene.nameRes,
				PettyCoffeeScene.sceneIndex);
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
