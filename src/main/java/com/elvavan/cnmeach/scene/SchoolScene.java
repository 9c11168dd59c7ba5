/*
 * The school category scene, code "2". Its no-argument form uses the jingjing school image and
 * name at index 4, and subclasses use the four-argument form with school description and code.
 */
package com.elvavan.cnmeach.scene;

import com.elvavan.xiaolianai.R;

public class SchoolScene extends Scene {

	public static int imageRes = R.drawable.scene_jingjing_school_image;
	public static int extraId = 0;
	public static int backgroundRes = R.drawable.scene_school_background;

	public SchoolScene() {
		super(SchoolScene.imageRes, SchoolScene.extraId, SchoolScene.backgroundRes, R.string.scene_name_jingjing_school,
				R.string.scene_desc_school, 4,"2");
	}

	public SchoolScene(int id, int extraId, int nameRes, int sceneIndex) {
		super(id, extraId, SchoolScene.backgroundRes, nameRes, R.string.scene_desc_school, sceneIndex,"2");
	}

}
