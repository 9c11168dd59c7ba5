/*
 * The jingjing school scene at index 4, taking the school description and code "2" from
 * SchoolScene.
 */
package com.elvavan.cnmeach.scene;

import com.elvavan.xiaolianai.R;

public class JingjingSchoolScene extends SchoolScene {

	public static int imageRes = R.drawable.scene_jingjing_school_image;
	public static int extraId3 = 0;
	
	public JingjingSchoolScene() {
		super(JingjingSchoolScene.imageRes, JingjingSchoolScene.extraId3, R.string.scene_name_jingjing_school, 4);
	}

}
