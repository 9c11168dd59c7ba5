package com.elvavan.cnmeach.scene;

public class PettyCoffeeScene extends CoffeeScene {

	private static int imageRes = 2130838875;
	private static int extraId = 0;
	private static int nameRes = 2131166452;
	private static int sceneIndex = 2;
	private static int backgroundRes = 2130838867;
	private static int viewRes = 2131165558;

	public PettyCoffeeScene() {
		super(PettyCoffeeScene.imageRes, 
				PettyCoffeeScene.extraId,
				PettyCoffeeScene.nameRes,
				PettyCoffeeScene.sceneIndex);
	}

	/**
	 * These overrides return this class's static values; they match what the constructor passed
	 * up, so the results are the same.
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
