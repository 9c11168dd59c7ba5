/*
 * Holds one gold level as four strings: the level, the gold needed for the next level, its display
 * name and a cost in gold. Each field is null until its setter runs, and nothing is parsed or
 * checked.
 */
package net.dalrira;

import java.io.Serializable;

public class GoldLevels implements Serializable {
	
	private String goldLevel;
	private String nextGold;
	private String goldLevelName;
	private String costGold;
	
	public String getGoldLevel() {
		return goldLevel;
	}
	public void setGoldLevel(String goldLevel) {
		this.goldLevel = goldLevel;
	}
	public String getNextGold() {
		return nextGold;
	}
	public void setNextGold(String nextGold) {
		this.nextGold = nextGold;
	}
	public String getGoldLevelName() {
		return goldLevelName;
	}
	public void setGoldLevelName(String goldLevelName) {
		this.goldLevelName = goldLevelName;
	}
	public String getCostGold() {
		return costGold;
	}
	public void setCostGold(String costGold) {
		this.costGold = costGold;
	}
	

}
