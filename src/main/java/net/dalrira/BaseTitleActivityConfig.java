/*
 * Collects title-bar choices in a Serializable bundle. The boolean options are written through
 * verb-named methods such as hideTitleBar and rightUseImageButton and read through is...Request
 * methods rather than a plain get/set pair. Values are only stored, never checked against each
 * other: rightUseImageButton(true) with rightImgBtSrc left at -1 is accepted, so the screen
 * reading the bundle must cope with such combinations.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * How a TitleBarActivity (activity/base) lays out its title bar: title text, which buttons show,
 * image or text buttons and their resources (-1 = none). Passed to the screen in an Intent.
 */
public class BaseTitleActivityConfig implements Serializable {

	/**
	 * A fixed serialVersionUID lets an instance serialized by this class be read back after
	 * compatible field changes. Without it the JVM derives an id from the class shape, and reading
	 * across a changed class fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 4512870236148552301L;

	private String title;
	/**
	 * All flags start false, so a fresh config shows the title bar and both buttons, without image
	 * buttons, until told otherwise.
	 */
	private boolean hideTitleBar = false;
	private boolean hideRightButton = false;
	private boolean hideLeftButton = false;
	private boolean rightUseImageButton = false;
	private boolean leftUseImageButton = false;
	private int customTitleBarRes = -1;
	private int rightBtBgRes = -1;
	private int rightImgBtSrc = -1;
	private String rightBtLable;
	private int leftBtBgRes = -1;
	private String leftBtLable;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void hideTitleBar(boolean hide) {
		this.hideTitleBar = hide;
	}

	public boolean isHideTitleBarRequest() {
		return hideTitleBar;
	}

	public void hideRightButton(boolean hide) {
		this.hideRightButton = hide;
	}

	public boolean isRightButtonHideRequest() {
		return hideRightButton;
	}

	public void hideLeftButton(boolean hide) {
		this.hideLeftButton = hide;
	}

	public boolean isLeftButtonHideRequest() {
		return hideLeftButton;
	}

	public void rightUseImageButton(boolean use) {
		this.rightUseImageButton = use;
	}

	public boolean isRightUseImageButtonRequest() {
		return rightUseImageButton;
	}

	public void leftUseImageButton(boolean use) {
		this.leftUseImageButton = use;
	}

	public boolean isleftUseImageButtonRequest() {
		return leftUseImageButton;
	}

	public int getCustomTitleBarRes() {
		return customTitleBarRes;
	}

	public void setCustomTitleBarRes(int res) {
		this.customTitleBarRes = res;
	}

	public int getRightBtBgRes() {
		return rightBtBgRes;
	}

	public void setRightBtBgRes(int res) {
		this.rightBtBgRes = res;
	}

	public int getRightImgBtSrc() {
		return rightImgBtSrc;
	}

	public void setRightImgBtSrc(int res) {
		this.rightImgBtSrc = res;
	}

	public String getRightBtLable() {
		return rightBtLable;
	}

	public void setRightBtLable(String lable) {
		this.rightBtLable = lable;
	}

	public int getLeftBtBgRes() {
		return leftBtBgRes;
	}

	public void setLeftBtBgRes(int res) {
		this.leftBtBgRes = res;
	}

	public String getLeftBtLable() {
		return leftBtLable;
	}

	public void setLeftBtLable(String lable) {
		this.leftBtLable = lable;
	}
}
