/*
 * The coffee category scene, code "1". The no-argument form is the plain coffee scene at index 2.
 * Subclasses use the four-argument form for their own image, name and index, with coffee
 * description and code.
 */
package com.elvavan.cnmeach.scene;

import com.elvavan.xiaolianai.R;

public class CoffeeScene extends Scene {

	public static int imageRes = R.drawable.scene_coffee_image;
	public static int extraId = 0;
	public static int backgroundRes = R.drawable.scene_coffee_background;
	private static int sceneIndex4 = 2;
	
	public CoffeeScene() {
		super(CoffeeScene.imageRes, CoffeeScene.extraId,
				CoffeeScene.backgroundRes, R.string.scene_name_coffee,
				R.string.scene_desc_coffee, CoffeeScene.sceneIndex4,"1");
	}

	public CoffeeScene(int id, int extraId, int nameRes, int sceneIndex) {
		super(id, extraId, CoffeeScene.backgroundRes, nameRes, R.string.scene_desc_coffee,
				sceneIndex,"1");
	}
}
