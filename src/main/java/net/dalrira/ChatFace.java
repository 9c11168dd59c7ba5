package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A dating chat face.
 */
public class ChatFace implements Serializable {

	private String faceId;
	private String fileid;
	private String name;

	public String getFaceId() {
		return faceId;
	}

	public void setFaceId(String faceId) {
		this.faceId = faceId;
	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
