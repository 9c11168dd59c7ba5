/*
 * Carries a scene's description, id, online and dating counts and its popular users, all set and
 * read through plain accessors.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class SceneInfo implements Serializable {
	/**
	 * The four text fields default to "", so getters return empty strings rather than null until a
	 * setter stores null; the counts are kept as text.
	 */
	private String description = "";
	private String onlineCount = "";
	private String datingCount = "";
	private String id = "";
	private static final long serialVersionUID = -3796057619466101755L;
	/**
	 * No default: stays null until setPopularUsersList is called.
	 */
	private ArrayList<User> popularUsers;
	
	public void setDescription(String desc){
		description = desc;
	}
	
	public String getDescription(){
		return description;
	}
	
	public void setOnlineNumber(String count){
		onlineCount = count;
	}
	
	public String getOnlineNumber(){
		return onlineCount;
	}
	
	public void setDatingNumber(String count){
		datingCount = count;
	}
	
	public String getDatingNumber(){
		return datingCount;
	}
	
	public void setId(String id){
		this.id = id;
	}
	
	public String getId(){
		return id;
	}

	public void setPopularUsersList(ArrayList<User>  list) {
		this.popularUsers = list;		
	}
	public ArrayList<User> getPopularUsersList() {
		return popularUsers;		
	}
}
