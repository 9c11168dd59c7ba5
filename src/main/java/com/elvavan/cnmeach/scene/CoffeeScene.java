package com.elvavan.cnmeach.scene;

public class CoffeeScene extends Scene {

	public static int imageRes = 2130838875;
	public static int extraId = 0;
	public static int backgroundRes = 2130838806;
	private static int sceneIndex4 = 2;
	
	public CoffeeScene() {
		super(CoffeeScene.imageRes, CoffeeScene.extraId,
				CoffeeScene.backgroundRes, 2131166452,
				2131165558, CoffeeScene.sceneIndex4,"1");
	}

	/**
	 * Variants share the coffee background and description resource and the scene code "1".
	 */
	public CoffeeScene(int id, int extraId, int nameRes, int sceneIndex) {
		super(id, extraId, CoffeeScene.backgroundRes, nameRes, 2131165558,
				sceneIndex,"1");
	}
}
