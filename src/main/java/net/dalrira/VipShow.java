/*
 * Serializable row of a VIP privilege list, with a type name, a name, a file id, a description and
 * an index, each behind a plain getter and setter. No method checks or derives any value, so the
 * fields hold exactly what was last set.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * A VIP privilege row (or a group title).
 */
public class VipShow implements Serializable {

	/**
	 * Separates title rows from privilege rows; nothing in this class ties the other fields to
	 * either case.
	 */
	private boolean title;
	private String typename;
	private String name;
	private String fileId;
	private String vipdesc;
	private int index;

	public boolean isTitle() {
		return title;
	}

	public void setTitle(boolean title) {
		this.title = title;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getVipdesc() {
		return vipdesc;
	}

	public void setVipdesc(String vipdesc) {
		this.vipdesc = vipdesc;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
