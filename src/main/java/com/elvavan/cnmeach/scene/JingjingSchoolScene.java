package com.elvavan.cnmeach.scene;

public class JingjingSchoolScene extends SchoolScene {

	public static int imageRes = 2130838880;
	public static int extraId3 = 0;
	
	/**
	 * Its index 4 matches the case in SceneManager.createScene that builds this class.
	 */
	public JingjingSchoolScene() {
		super(JingjingSchoolScene.imageRes, JingjingSchoolScene.extraId3, 2131166454, 4);
	}

}
