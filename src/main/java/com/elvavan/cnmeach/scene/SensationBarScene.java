package com.elvavan.cnmeach.scene;

public class SensationBarScene extends BarScene {

	public static int imageRes = 2130838879;
	public static int extraId = 0;

	/**
	 * Its index 7 matches the SensationBarScene case in SceneManager.createScene.
	 */
	public SensationBarScene() {
		super(SensationBarScene.imageRes, SensationBarScene.extraId, 2131166457, 7);

	}

}
