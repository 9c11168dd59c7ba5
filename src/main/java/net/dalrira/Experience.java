/*
 * Serializable holder for a user's experience values. They are all kept as strings, with no
 * parsing and no check between cur and next.
 */
package net.dalrira;

import java.io.Serializable;

public class Experience implements Serializable {
    private static final long serialVersionUID = 1L;

	private String cur;				//当前经验
	private String next;			//升级经验
	private String level;			//等级
	private String levelName;		//等级名
	
	public String getLevelName() {
		return levelName;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public void setCur(String cur){
		this.cur = cur;
	}
	public String getCur(){
		return cur;
	}
	
	public void setNext(String next) {
		this.next = next;
	}
	public String getNext() {
		return next;
	}
	
	public void setLevel(String level) {
		this.level = level;
	}
	public String getLevel() {
		return level;
	}
	
	/**
	 * Quotes each value, so a missing one prints as 'null'; for example cur 10, next 20 and level
	 * 2 print as cur='10', next='20', level='2'.
	 */
	public String toString() {
		return "Experience{" +
				"cur='" + cur + '\'' +
				", next='" + next + '\'' +
				", level='" + level + '\'' +
				", levelName='" + levelName + '\'' +
				'}';
	}
}
