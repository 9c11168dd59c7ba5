/*
 * Serializable gift category with an id, a name and two icon file ids. Every field starts as "",
 * so the three-argument constructor leaves fileid2 empty rather than null.
 */
package net.dalrira;

import java.io.Serializable;

public class GiftCategory implements Serializable {

	private static final long serialVersionUID = -5944762385528751332L;
	private String id = "";
	private String name = "";
	private String fileid = "";
	private String fileid2 = "";
	
	public GiftCategory() {
		
	}
	
	public GiftCategory(String id, String name, String fileid)
	{
		this.id = id;
		this.name = name;
		this.fileid = fileid;
	}
	
	public GiftCategory(String id, String name, String fileid,String fileid2)
	{
		this.id = id;
		this.name = name;
		this.fileid = fileid;
		this.fileid2 = fileid2;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFileid() {
		return fileid;
	}
	public void setFileid(String fileid) {
		this.fileid = fileid;
	}
	
	/**
	 * 种类1图标,设置fileid2
	 */
	public void setFileid2(String fileid2) {
		this.fileid2 = fileid2;
	}
	
	public String getFileid2() {
		return this.fileid2;
	}
	
	/**
	 * Prints only id, name and fileid and leaves fileid2 out; for example id 3, name x and fileid
	 * f print as id : 3, name : x, fileid : f.
	 */
	public String toString()
	{
		return String.format("id : %s, name : %s, fileid : %s", id, name, fileid);
	}
	

}
