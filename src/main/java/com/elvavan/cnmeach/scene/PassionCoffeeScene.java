package com.elvavan.cnmeach.scene;

public class PassionCoffeeScene extends CoffeeScene {

	private static int imageRes = 2130838876;
	private static int extraId = 0;
	private static int nameRes = 2131166453;
	private static int sceneIndex = 3;
	private static int backgroundRes = 2130838868;
	private static int viewRes = 2131165558;
	
	/**
	 * backgroundRes and viewRes here are unused, because the superclass supplies its own
	 * background.
	 */
	public PassionCoffeeScene() {
		super(PassionCoffeeScene.imageRes, 
				PassionCoffeeScene.extraId, 
				PassionCoffeeScene.nameRes,
				PassionCoffeeScene.sceneIndex);
	}

}
