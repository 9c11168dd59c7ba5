/*
 * Holds one scene background: a name plus two file ids, one for an image and one for audio. The
 * ids are kept as Strings, and nothing here checks that either refers to a file.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A background of a scene.
 */
public class SceneBackgroundResource implements Serializable {

	private String name;
	private String imageFileId;
	private String audioFileId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageFileId() {
		return imageFileId;
	}

	public void setImageFileId(String imageFileId) {
		this.imageFileId = imageFileId;
	}

	public String getAudioFileId() {
		return audioFileId;
	}

	public void setAudioFileId(String audioFileId) {
		this.audioFileId = audioFileId;
	}

}
