package com.elvavan.cnmeach.scene;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.SpUtil;

import java.util.ArrayList;

public class SceneManager {

	public static int[] sceneImageIds = {
			2130838873,
			2130838874,
			2130838875,
			2130838876,
			2130838880,
			2130838881, 
			2130838878,
			2130838879};
	public static int[] sceneIconIds = {
			2130838865,
			2130838866,
			2130838867,
			2130838868,
			2130838869,
			2130838870,
			2130838871,
			2130838872 };
	public static int[] sceneNameIds = {
			2131166450,
			2131166451,
			2131166452,
			2131166453,
			2131166454,
			2131166455,
			2131166456,
			2131166457 };

	public static ArrayList sceneList = new ArrayList();

	public static int lastSceneIndex = 0;

	/**
	 * Reads the stored index, defaulting to 0. An index outside 0..7 makes createScene return
	 * null.
	 */
	public static Scene getCurrentScene() {
		return SceneManager.createScene((Integer) SpUtil.get(
				App.ctx, "current_scene", 0));
	}

	public static void setCurrentScene(int sceneIndex) {
		SpUtil.put(App.ctx, "current_scene", sceneIndex);
	}

	/**
	 * Builds the list once, from parallel arrays that must stay the same length and order. The
	 * check is not synchronized.
	 */
	public static ArrayList getSceneList() {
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

	/**
	 * Index order matches sceneImageIds, sceneIconIds and sceneNameIds; anything else returns
	 * null.
	 */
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

	/**
	 * An unparsable code falls back to 0, the beach scene; parsed codes outside 0..3 return null.
	 */
	public static synchronized Scene createSceneFromCode(String code) {
		int index = 0;
		try {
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
