/*
 * Search filter whose real state is three int indexes plus two flags; each string getter looks up
 * an Android string array through App.ctx resources at one index, stores the result in its field
 * and returns it. The string fields therefore only hold the last lookup, and their initial
 * defaults last until the first getter call.
 */
package net.dalrira;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

import java.io.Serializable;

public class AdvanceSearchCondition implements Serializable{

	private static final long serialVersionUID = -2224578936717842908L;
	private String sex="";
	private String age="";
	private String distance="";
	/**
	 * The two booleans are kept directly and read back unchanged, unlike the string fields.
	 */
	private boolean vAuth=false;
	private boolean online=false;
	private String sex2Text;
	private String age2Text;
	private String distance2Text;
	private String ageFrom="0";
	private String ageTo="0";
	
	/**
	 * ageIndex is shared by getAge, getAge2Text, getAgeFrom and getAgeTo, so those arrays must
	 * line up by position: with ageIndex 2, each returns entry 2 of its array.
	 */
	private int sexIndex=0;
	private int ageIndex=0;
	private int distanceIndex=0;
	
	public String getSex() {
		// An index outside the array throws ArrayIndexOutOfBoundsException; the setters store any
		// int without clamping it.
		sex = App.ctx.getResources().getStringArray(R.array.search_condition_sex_index)[sexIndex];
		return sex;
	}
	public String getAge() {
		age = App.ctx.getResources().getStringArray(R.array.search_condition_distance_index)[ageIndex];
		return age;
	}
	public String getDistance() {
		distance = App.ctx.getResources().getStringArray(R.array.search_condition_distance_index)[distanceIndex];
		return distance;
	}
	public boolean isvAuth() {
		return vAuth;
	}
	public void setvAuth(boolean vAuth) {
		this.vAuth = vAuth;
	}
	public boolean isOnline() {
		return online;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}
	public String getSex2Text() {
		sex2Text = App.ctx.getResources().getStringArray(R.array.search_condition_sex)[sexIndex];
		return sex2Text;
	}
	public String getAge2Text() {
		age2Text =  App.ctx.getResources().getStringArray(R.array.search_condition_age)[ageIndex];
		return age2Text;
	}
	public String getDistance2Text() {
		distance2Text = App.ctx.getResources().getStringArray(R.array.search_condition_distance)[distanceIndex];
		return distance2Text;
	}
	public String getAgeFrom() {
		ageFrom = App.ctx.getResources().getStringArray(R.array.search_condition_age_from)[ageIndex];
		return ageFrom;
	}
	public String getAgeTo() {
		ageTo = App.ctx.getResources().getStringArray(R.array.search_condition_age_to)[ageIndex];
		return ageTo;
	}
	public int getSexIndex() {
		return sexIndex;
	}
	public void setSexIndex(int sexIndex) {
		this.sexIndex = sexIndex;
	}
	public int getAgeIndex() {
		return ageIndex;
	}
	public void setAgeIndex(int ageIndex) {
		this.ageIndex = ageIndex;
	}
	public int getDistanceIndex() {
		return distanceIndex;
	}
	public void setDistanceIndex(int distanceIndex) {
		this.distanceIndex = distanceIndex;
	}

	
	
}
