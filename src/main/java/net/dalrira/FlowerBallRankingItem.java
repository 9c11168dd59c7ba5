/*
 * One entry of a flower-ball ranking. Beside the user's jid, nick and avatar it holds either a
 * count or a gold total, depending on the constructor used.
 */
package net.dalrira;

import java.io.Serializable;

public class FlowerBallRankingItem implements Serializable {

	private static final long serialVersionUID = -8826508806692485832L;
	private String jid;
	private String nick;
	private String avatar;
	private int count;//投/收次数
	private String gold;//总额;
	/**
	 * No constructor sets this flag, so it reads false until setNum runs, and toString leaves it
	 * out.
	 */
	private boolean isNum;
	
	public FlowerBallRankingItem(){}
	/**
	 * The overloads differ only in the last argument. An int selects this constructor and leaves
	 * gold null; a String selects the next one and leaves count 0.
	 */
	public FlowerBallRankingItem(String jid, String nick, String avatar,
			int count) {
		super();
		this.jid = jid;
		this.nick = nick;
		this.avatar = avatar;
		this.count = count;
	}
	public FlowerBallRankingItem(String jid, String nick, String avatar,
			String gold) {
		super();
		this.jid = jid;
		this.nick = nick;
		this.avatar = avatar;
		this.gold = gold;
	}
	public String getJid() {
		return jid;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getGold() {
		return gold;
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	public boolean isNum() {
		return isNum;
	}
	public void setNum(boolean isNum) {
		this.isNum = isNum;
	}
	@Override
	public String toString() {
		return "FlowerBallRankingItem [jid=" + jid + ", nick=" + nick
				+ ", avatar=" + avatar + ", count=" + count + ", gold=" + gold
				+ "]";
	}
	
}
