/*
 * Holds one chat background scene as a mutable Serializable bean. Per the class comment, a scene
 * is described either by the built-in scene reference or by the server fields: item id, file ids,
 * name and purchase state. Every accessor reads or writes one field directly with no checks, so
 * any field may stay unset.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A chat background scene: a built-in one (scene) or one of the server's (ids, name, purchased).
 */
public class DatingScene implements Serializable {

	private String itemId;
	private String fileId;
	private String largeFileId;
	private String sceneName;
	/**
	 * Object fields start null and primitives start at their defaults: purchased at 0 and free at
	 * false. A scene built without setters therefore carries no ids and no scene reference.
	 */
	private com.elvavan.cnmeach.scene.DefaultSecne scene;
	private int purchased;
	private boolean free;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getLargeFileId() {
		return largeFileId;
	}

	public void setLargeFileId(String largeFileId) {
		this.largeFileId = largeFileId;
	}

	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public com.elvavan.cnmeach.scene.DefaultSecne getScene() {
		return scene;
	}

	public void setScene(com.elvavan.cnmeach.scene.DefaultSecne scene) {
		this.scene = scene;
	}

	public int getPurchased() {
		return purchased;
	}

	public void setPurchased(int purchased) {
		this.purchased = purchased;
	}

	public boolean isFree() {
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

}
