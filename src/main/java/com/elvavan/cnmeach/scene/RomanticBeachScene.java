package com.elvavan.cnmeach.scene;

public class RomanticBeachScene extends BeachScene {

	private static int imageRes = 2130838874;
	private static int extraId = 0;
	private static int nameRes = 2131166451;
	private static int sceneIndex = 1;
	private static int backgroundRes = 2130838866;
	private static int viewRes = 2131165557;
	
	public RomanticBeachScene() {
		super(RomanticBeachScene.imageRes, 
				RomanticBeachScene.extraId, 
				RomanticBeachScene.nameRes,
				RomanticBeachScene.sceneIndex);
	}

	/**
	 * Overrides repeat the constructor values, so Scene's stored fields and these getters agree.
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
