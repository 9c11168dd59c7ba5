package net.dalrira;

import java.io.Serializable;

/**
 * A banner: its picture, the link it opens and whether the link is an inner page.
 */
public class AdInfo implements Serializable {

	private String imageId;
	private String image;
	private String url;
	/**
	 * The type is kept as text.
	 */
	private String type;
	/**
	 * Defaults to false until setInner is called.
	 */
	private boolean inner;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isInner() {
		return inner;
	}

	public void setInner(boolean inner) {
		this.inner = inner;
	}

}
