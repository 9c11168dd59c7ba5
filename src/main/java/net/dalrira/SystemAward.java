/*
 * Serializable record of a system award: type, item id, lottery kind and gold amount, each behind
 * plain accessors.
 */
package net.dalrira;

import java.io.Serializable;

public class SystemAward implements Serializable{

	/**
	 * 系统通知
	 */
	private static final long serialVersionUID = -1898331757078451262L;
	
	/**
	 * Starts at -1, so getType returns -1 until setType runs.
	 */
	private int type = -1;
	private String awardid;//物品ID
	private int awardpropid;//抽中奖的类型 0x01：抽中金币 0x02：抽中道具
	private String awardgold;//抽中奖的笑币

	public void setType(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
	public void setAwardid(String awardId) {
		this.awardid = awardId;		
	}
	
	public String getAwardid() {
		return awardid;		
	}
	
	/**
	 * Writes awardpropid despite the method name; getLotteryType reads it back.
	 */
	public void setLotteryType(int type) {
		awardpropid = type;		
	}
	
	public int getLotteryType() {
		return awardpropid;		
	}
	
	public void setAwardGold(String gold){
		this.awardgold = gold;
	}
	
	public String getAwardGold(){
		return awardgold;
	}
	
}
