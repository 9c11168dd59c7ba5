package com.elvavan.cnmeach.scene;

public class InnocentSchoolScene extends SchoolScene {

	public static int imageRes = 2130838881;
	public static int extraId2 = 0;

	/**
	 * Its index 5 matches the case in SceneManager.createScene that builds this class.
	 */
	public InnocentSchoolScene() {
		super(InnocentSchoolScene.imageRes, InnocentSchoolScene.extraId2, 2131166455,
				5);
	}

}
