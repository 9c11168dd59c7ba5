/*
 * Serializable pair of strings, count and jindou, filled by the two-argument constructor or by
 * setters; the no-argument constructor leaves both null.
 */
package net.dalrira;

import java.io.Serializable;

public class LuckHeart implements Serializable {

	private static final long serialVersionUID = -8781617106247617335L;
	
	private String count;
	private String jindou;
	
	public LuckHeart(){
		
	}
	
	public LuckHeart(String count, String jindou){
		this.count = count;
		this.jindou = jindou;
	}
	
	public String getCount() {
		return count;
	}
	
	public void setCount(String count) {
		this.count = count;
	}
	
	public String getJindou() {
		return jindou;
	}
	
	public void setJindou(String jindou) {
		this.jindou = jindou;
	}
}
