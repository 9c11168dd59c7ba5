package net.dalrira;

import java.io.Serializable;

/**
 * A dating chat face: the file id of its picture and its name (stored as _faceId / _faceName).
 */
public class ChatFace implements Serializable {

	private String fileid;
	private String name;

	/**
	 * Leaves both the file id and the name null.
	 */
	public ChatFace() {
	}

	public ChatFace(String fileid, String name) {
		this.fileid = fileid;
		this.name = name;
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
