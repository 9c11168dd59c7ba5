package com.elvavan.cnmeach.scene;

public class BeachScene extends Scene {

	public static int imageRes = 2130838873;
	public static int extraId = 0;
	public static int backgroundRes = 2130838805;

	private static int sceneIndex3 = 0;

	public BeachScene() {
		super(BeachScene.imageRes, BeachScene.extraId, BeachScene.backgroundRes,
				2131166450, 2131165557, BeachScene.sceneIndex3,"0");
	}

	/**
	 * Variants share the beach background and description resource and the scene code "0".
	 */
	public BeachScene(int id, int extraId, int nameRes, int sceneIndex) {
		super(id, extraId, BeachScene.backgroundRes, nameRes, 2131165557,
				sceneIndex,"0");
	}

}
