/*
 * The innocent school scene at index 5, built on SchoolScene so it shares the school description
 * and code "2".
 */
package com.elvavan.cnmeach.scene;

import com.elvavan.xiaolianai.R;

public class InnocentSchoolScene extends SchoolScene {

	public static int imageRes = R.drawable.scene_innocent_school_image;
	public static int extraId2 = 0;

	public InnocentSchoolScene() {
		super(InnocentSchoolScene.imageRes, InnocentSchoolScene.extraId2, R.string.scene_name_innocent_school,
				5);
	}

}
