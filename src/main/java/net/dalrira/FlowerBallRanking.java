/*
 * Groups four ranking boards into one Serializable object; each board is a FlowerBallRankingInfo
 * with the user's own value, rank and item list. The no-argument constructor leaves all four null
 * for the setters to fill. The four-argument constructor takes them in the order maxthrow,
 * maxworth, maxgetcount, maxgetworth. All four share one type, so swapped arguments still compile.
 */
package net.dalrira;

import java.io.Serializable;

public class FlowerBallRanking implements Serializable {

	private static final long serialVersionUID = -9148423579427508519L;
	private FlowerBallRankingInfo maxthrow; //次数
	private FlowerBallRankingInfo maxworth;	//等级
	private FlowerBallRankingInfo maxgetcount;//获得次数
	private FlowerBallRankingInfo maxgetworth;//中奖总额;
	
	

	public FlowerBallRanking(){}
	public FlowerBallRanking(FlowerBallRankingInfo maxthrow,
			FlowerBallRankingInfo maxworth, FlowerBallRankingInfo maxgetcount,
			FlowerBallRankingInfo maxgetworth) {
		super();
		this.maxthrow = maxthrow;
		this.maxworth = maxworth;
		this.maxgetcount = maxgetcount;
		this.maxgetworth = maxgetworth;
	}
	public FlowerBallRankingInfo getMaxthrow() {
		return maxthrow;
	}
	public void setMaxthrow(FlowerBallRankingInfo maxthrow) {
		this.maxthrow = maxthrow;
	}
	public FlowerBallRankingInfo getMaxworth() {
		return maxworth;
	}
	public void setMaxworth(FlowerBallRankingInfo maxworth) {
		this.maxworth = maxworth;
	}
	public FlowerBallRankingInfo getMaxgetcount() {
		return maxgetcount;
	}
	public void setMaxgetcount(FlowerBallRankingInfo maxgetcount) {
		this.maxgetcount = maxgetcount;
	}
	public FlowerBallRankingInfo getMaxgetworth() {
		return maxgetworth;
	}
	public void setMaxgetworth(FlowerBallRankingInfo maxgetworth) {
		this.maxgetworth = maxgetworth;
	}
	@Override
	public String toString() {
		return "FlowerBallRanking [maxthrow=" + maxthrow + ", maxworth="
				+ maxworth + ", maxgetcount=" + maxgetcount + ", maxgetworth="
				+ maxgetworth + "]";
	}
	
}
