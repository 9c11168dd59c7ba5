package com.elvavan.cnmeach.scene;

public class WarmthBarScene extends BarScene {

	public static int imageRes = 2130838878;
	public static int extraId = 0;

	/**
	 * Its index 6 matches the WarmthBarScene case in SceneManager.createScene.
	 */
	public WarmthBarScene() {
		super(WarmthBarScene.imageRes, WarmthBarScene.extraId, 2131166456,
				6);
	}

}
