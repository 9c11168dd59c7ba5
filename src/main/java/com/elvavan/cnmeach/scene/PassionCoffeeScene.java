/*
 * The passion coffee scene at index 3; only image, extra id, name and index are passed up, so
 * description and code "1" come from CoffeeScene.
 */
package com.elvavan.cnmeach.scene;

import com.elvavan.xiaolianai.R;

public class PassionCoffeeScene extends CoffeeScene {

	private static int imageRes = R.drawable.scene_passion_coffee_image;
	private static int extraId = 0;
	private static int nameRes = R.string.scene_name_passion_coffee;
	private static int sceneIndex = 3;
	private static int backgroundRes = R.drawable.scene_icon_passion_coffee;
	private static int viewRes = R.string.scene_desc_coffee;
	
	public PassionCoffeeScene() {
		super(PassionCoffeeScene.imageRes, 
				PassionCoffeeScene.extraId, 
				PassionCoffeeScene.nameRes,
				PassionCoffeeScene.sceneIndex);
	}

}
