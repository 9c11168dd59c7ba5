package com.elvavan.cnmeach.scene;

/**
 * One built-in chat scene as listed in the scene panel: its name and icon resources, its index in
 * SceneManager's arrays, and whether it is the selected one.
 */
public class DefaultSecne {

	private int nameRes;
	private int iconRes;
	private int index;
	private boolean selected;

	/**
	 * A scene starts unselected.
	 */
	public DefaultSecne(int nameRes, int iconRes, int index) {
		this.nameRes = nameRes;
		this.iconRes = iconRes;
		this.index = index;
	}

	/**
	 * This is a string resource id, not the text.
	 */
	public int getName() {
		return nameRes;
	}

	/**
	 * This is the icon resource, which the panel uses as the background.
	 */
	public int getBackgroundResId() {
		return iconRes;
	}

	public int getSceneIndex() {
		return index;
	}

	/**
	 * Built-in scenes cost nothing.
	 */
	public boolean isFree() {
		return true;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
