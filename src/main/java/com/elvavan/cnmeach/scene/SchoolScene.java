package com.elvavan.cnmeach.scene;

public class SchoolScene extends Scene {

	public static int imageRes = 2130838880;
	public static int extraId = 0;
	public static int backgroundRes = 2130838807;

	/**
	 * Uses index 4 and the same image and name as JingjingSchoolScene.
	 */
	public SchoolScene() {
		super(SchoolScene.imageRes, SchoolScene.extraId, SchoolScene.backgroundRes, 2131166454,
				2131165559, 4,"2");
	}

	public SchoolScene(int id, int extraId, int nameRes, int sceneIndex) {
		super(id, extraId, SchoolScene.backgroundRes, nameRes, 2131165559, sceneIndex,"2");
	}

}
