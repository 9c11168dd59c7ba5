package com.elvavan.cnmeach.scene;

public class BarScene extends Scene {

	private static int imageRes = 2130838878;
	private static int extraId = 0;
	private static int backgroundRes = 2130838808;
	private static int sceneIndex2 = 6;

	public BarScene() {
		super(BarScene.imageRes, BarScene.extraId, BarScene.backgroundRes,
				2131166456, 2131165556, BarScene.sceneIndex2,"3");
	}

	/**
	 * Subclass variants keep the bar background and description and pass only the image, name and
	 * index.
	 */
	public BarScene(int id, int extraId, int nameRes, int sceneIndex) {
		super(id, extraId, BarScene.backgroundRes, nameRes, 2131165556,
				sceneIndex,"3");
	}

}
