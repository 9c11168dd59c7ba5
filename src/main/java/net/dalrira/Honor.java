/*
 * Pairs a light value with a file id, plus a second file id set only through setFileid2. The
 * two-argument constructor fills light and fileid; toString shows those two and leaves fileid2
 * out.
 */
package net.dalrira;

import java.io.Serializable;

public class Honor implements Serializable {
	private static final long serialVersionUID = -5667470475933945625L;

	private String light;
	private String fileid;
	private String fileid2;
	
	public Honor(){}
	
	public Honor(String light,String fileid){
		this.light = light;
		this.fileid = fileid;
	}
	
	
	public String getFileid2() {
		return fileid2;
	}
	public void setFileid2(String fileid2) {
		this.fileid2 = fileid2;
	}
	public String getLight() {
		return light;
	}
	public void setLight(String light) {
		this.light = light;
	}
	public String getFileid() {
		return fileid;
	}
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	@Override
	public String toString() {
		return "Honor [light=" + light + ", fileid=" + fileid + "]";
	}
}
