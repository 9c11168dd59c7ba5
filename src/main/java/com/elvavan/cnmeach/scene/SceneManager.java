/*
 * Maps scene positions 0 to 7 to scenes and stores the current one. The three arrays are parallel
 * by position, and createScene builds the subclass for the same position. The current position is
 * persisted under "current_scene" and rebuilt on each read. getSceneList fills a shared list once
 * from the name and icon arrays, and createSceneFromCode turns a category code into a plain
 * category scene.
 */
package com.elvavan.cnmeach.scene;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.SpUtil;

import java.util.ArrayList;
import com.elvavan.xiaolianai.R;

public class SceneManager {

	public static int[] sceneImageIds = {
			R.drawable.scene_beach_image,
			R.drawable.scene_romantic_beach_image,
			R.drawable.scene_coffee_image,
			R.drawable.scene_passion_coffee_image,
			R.drawable.scene_jingjing_school_image,
			R.drawable.scene_innocent_school_image, 
			R.drawable.scene_bar_image,
			R.drawable.scene_sensation_bar_image};
	public static int[] sceneIconIds = {
			R.drawable.scene_icon_beach,
			R.drawable.scene_icon_romantic_beach,
			R.drawable.scene_icon_coffee,
			R.drawable.scene_icon_passion_coffee,
			R.drawable.scene_icon_school,
			R.drawable.scene_icon_innocent_school,
			R.drawable.scene_icon_bar,
			R.drawable.scene_icon_warmth_bar };
	public static int[] sceneNameIds = {
			R.string.scene_name_beach,
			R.string.scene_name_romantic_beach,
			R.string.scene_name_coffee,
			R.string.scene_name_passion_coffee,
			R.string.scene_name_jingjing_school,
			R.string.scene_name_innocent_school,
			R.string.scene_name_bar,
			R.string.scene_name_sensation_bar };

	public static ArrayList sceneList = new ArrayList();

	public static int lastSceneIndex = 0;

	public static Scene getCurrentScene() {
		// Defaults to 0, the sunshine beach; a stored value outside 0..7 makes createScene, and so
		// this method, return null.
		return SceneManager.createScene((Integer) SpUtil.get(
				App.ctx, "current_scene", 0));
	}

	public static void setCurrentScene(int sceneIndex) {
		SpUtil.put(App.ctx, "current_scene", sceneIndex);
	}

	public static ArrayList getSceneList() {
		// Filled only while empty, so later calls return the same entries. The loop is bounded by
		// sceneNameIds.length, so sceneIconIds needs at least as many entries.
		if (SceneManager.sceneList.size() == 0) {
			for (int i = 0; i < SceneManager.sceneNameIds.length; i++) {
				DefaultSecne secne = new DefaultSecne(
						SceneManager.sceneNameIds[i],
						SceneManager.sceneIconIds[i], i);
				SceneManager.sceneList.add(secne);
			}
		}

		return SceneManager.sceneList;
	}

	public static synchronized Scene createScene(int index) {
		switch (index) {
		case 0:
			return new SunshineBeachScene();
		case 1:
			return new RomanticBeachScene();
		case 2:
			return new PettyCoffeeScene();
		case 3:
			return new PassionCoffeeScene();
		case 4:
			return new JingjingSchoolScene();
		case 5:
			return new InnocentSchoolScene();
		case 6:
			return new WarmthBarScene();
		case 7:
			return new SensationBarScene();
		default:
			return null;
		}
	}

	public static synchronized Scene createSceneFromCode(String code) {
		int index = 0;
		try {
			// A non-numeric or null code throws and is swallowed, leaving index 0: "x" gives
			// BeachScene, "2" gives SchoolScene and "7" gives null.
			index = Integer.parseInt(code);
		} catch (Exception ex) {
		}
		switch (index) {
		case 0:
			return new BeachScene();
		case 1:
			return new CoffeeScene();
		case 2:
			return new SchoolScene();
		case 3:
			return new BarScene();
		default:
			return null;
		}
	}

}
