/*
 * Extends MaxIntimateFriend with the fields of one relation entry, among them its type, agreement
 * state and join status. Identity rests only on id, because equals and hashCode read nothing else.
 * Two entries with different names but the same id therefore count as one key in a HashSet or
 * HashMap.
 */
package net.dalrira;

/* 冤家，仇家 */
public class Fellow extends MaxIntimateFriend {

	private static final long serialVersionUID = 945277955022355805L;
	public boolean isVauth;//大V;
	private String avatar2;
	private String username2;
	private String agreestate;
	private String type;	//redshoot：冤家 or blackshoot：仇家
	private String jid = "";
	private boolean isChecked = false;//解除时对图标的控制;
	private long id = -1;
	private String rank;//等级;
	private String seniority;//资历;
	private int isJoin;// 0空闲，1匹配中，2已加入

	public String getJid() {
		return jid;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAvatar2() {
		return avatar2;
	}
	public void setAvatar2(String avatar2) {
		this.avatar2 = avatar2;
	}
	public String getUsername2() {
		return username2;
	}
	public void setUsername2(String username2) {
		this.username2 = username2;
	}
	public String getAgreestate() {
		return agreestate;
	}
	public void setAgreestate(String agreestate) {
		this.agreestate = agreestate;
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	public String getSeniority() {
		return seniority;
	}
	public void setSeniority(String seniority) {
		this.seniority = seniority;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	
	/**
	 * Maps "agree" to "1" and "reject" to "2". Any other action leaves agreestate unchanged, and a
	 * null action throws NullPointerException.
	 */
	public void setAgreestateForString(String action) {
		if(action.equals("agree")) {
			//同意;
			this.setAgreestate("1");
		} else if(action.equals("reject")) {
			//拒绝;
			this.setAgreestate("2");
		}
	}
	
	
	public int getIsJoin() {
		return isJoin;
	}
	public void setIsJoin(int isJoin) {
		this.isJoin = isJoin;
	}
	@Override
	public int hashCode() {
		// With id -1, id ^ (id >>> 32) is 0xFFFFFFFF00000000, which casts to int 0, so the result
		// is 31; id 5 gives 31 + 5 = 36.
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}
	/**
	 * Two instances of the same class compare equal when their ids match.
	 */
	@Override
	public boolean equals(Object obj) {
		// the same instance is always equal
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so a subclass instance never equals a Fellow, even
		// with the same id.
		if (getClass() != obj.getClass())
			return false;
		Fellow other = (Fellow) obj;
		if (id != other.id)
			return false;
		return true;
	}
	
}
