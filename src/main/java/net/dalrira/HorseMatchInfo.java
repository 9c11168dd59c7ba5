/*
 * Extends the stake result of a horse match with the next match id and times, the match state, a
 * high score, the winnings and the ids of the first three horses. It overrides the gold, jindou
 * and stake accessors with fields of its own. Calls through a HorseMatchInfo, including any made
 * from parent code, therefore read and write these fields. matchState starts as STATE_BETTING; the
 * horse ids start at 0 and the strings at null.
 */
package net.dalrira;

public class HorseMatchInfo extends HorseMatchStakeinResult {
	private String nextmatchid;
	private long nexttime;
	private long lefttime;
	/**
	 * Starts in the betting state, so a fresh object reports STATE_BETTING until setMatchState
	 * runs.
	 */
	private HorseMatchState matchState = HorseMatchState.STATE_BETTING;
	private String highScore;
	public String getHighScore() {
		return highScore;
	}

	public void setHighScore(String highScore) {
		this.highScore = highScore;
	}

	public long getLefttime() {
		return lefttime;
	}

	public void setLefttime(long lefttime) {
		this.lefttime = lefttime;
	}

	public long getNexttime() {
		return nexttime;
	}

	public void setNexttime(long nexttime) {
		this.nexttime = nexttime;
	}

	/**
	 * 押注金币
	 */
	private String gold;

	/**
	 * 押注金豆
	 */
	private String jindou;
	
	
	/**
	 * Overrides the parent accessor and returns this class's gold field, which is null until
	 * setGold runs here.
	 */
	@Override
	public String getGold() {
		return gold;
	}

	@Override
	public void setGold(String gold) {
		this.gold = gold;
	}

	@Override
	public String getJindou() {
		return jindou;
	}

	@Override
	public void setJindou(String jindou) {
		this.jindou = jindou;
	}


	private long stake;
	@Override
	public long getStake() {
		return stake;
	}

	@Override
	public void setStake(long stake) {
		this.stake = stake;
	}
	/**
	 * 得奖的金豆
	 */
	private String winJindou;

	public String getWinJindou() {
		return winJindou;
	}

	public void setWinJindou(String winJindou) {
		this.winJindou = winJindou;
	}

	public boolean isWined() {
		return isWined;
	}

	public void setWined(boolean isWined) {
		this.isWined = isWined;
	}

	/**
	 * 用户是否押注中了
	 */
	private boolean isWined;

	/**
	 * 第1名的马id
	 */
	private int firstId;

	public int getFirstId() {
		return firstId;
	}

	public void setFirstId(int firstId) {
		this.firstId = firstId;
	}

	public int getSecondId() {
		return secondId;
	}

	public void setSecondId(int secondId) {
		this.secondId = secondId;
	}

	public int getThirdId() {
		return thirdId;
	}

	public void setThirdId(int thirdId) {
		this.thirdId = thirdId;
	}

	/**
	 * 第2名的马id
	 */
	private int secondId;
	/**
	 * 第3名的马id
	 */
	private int thirdId;

	public HorseMatchState getMatchState() {
		return matchState;
	}

	public void setMatchState(HorseMatchState matchState) {
		this.matchState = matchState;
	}

	public String getNextmatchid() {
		return nextmatchid;
	}

	public void setNextmatchid(String nextmatchid) {
		this.nextmatchid = nextmatchid;
	}

}
