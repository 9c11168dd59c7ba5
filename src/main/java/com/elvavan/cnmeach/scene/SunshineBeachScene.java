package com.elvavan.cnmeach.scene;

public class SunshineBeachScene extends BeachScene {

	private static int imageRes = 2130838873;
	private static int extraId = 0;
	private static int nameRes = 2131166450;
	private static int sceneIndex = 0;
	private static int backgroundRes = 2130838865;
	private static int viewRes = 2131165557;

	public SunshineBeachScene() {
		super(SunshineBeachScene.imageRes, 
				SunshineBeachScene.extraId, 
				SunshineBeachScene.nameRes,
				SunshineBeachScene.sceneIndex);
	}

	/**
	 * Same values as the constructor arguments; backgroundRes and viewRes in this class go unused.
	 */
	@Override
	public int getImageRes() {
		return imageRes;
	}

	@Override
	public int getNameRes() {
		return nameRes;
	}

	@Override
	public int getSceneIndex() {
		return sceneIndex;
	}

}
