/*
 * Describes a scene by Android resource ids for its image, name and description, plus a position
 * index and a string code marking its category. Subclasses set these through the seven-argument
 * constructor, and some override the getters.
 */
package com.elvavan.cnmeach.scene;

import net.dalrira.DatingScene;

public class Scene {

	private int imageRes = 0;
	private int nameRes = 0;
	private int descRes = 0;
	private String subtitle = "";
	private int extraCount = 0;
	private int sceneIndex = 0;
	private String sceneId;
	private DatingScene datingScene = null;
	
	/**
	 * Leaves the ids and index at 0 and the code null.
	 */
	public Scene() {

	}

	public Scene(int id, int extraId, int backgroundRes, int nameRes,
			int viewRes, int sceneIndex, String sceneId) {
		this.imageRes = id;
		this.nameRes = nameRes;
		this.descRes = viewRes;
		this.sceneIndex = sceneIndex;
		this.sceneId = sceneId;
	}

	public DatingScene getDatingScene() {
		return datingScene;
	}
	
	public int getSceneIndex() {
		return sceneIndex;
	}
	
	public int getNameRes() {
		return nameRes;
	}
	
	public int getDescRes() {
		return descRes;
	}
	
	public int getImageRes() {
		return imageRes;
	}

	public String getSceneId() {
		return sceneId;
	}
}
