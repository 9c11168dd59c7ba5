/*
 * Serializable data holder for one flower-sending record: plain getters and setters over two ids,
 * receiver details, amount strings and a free count, plus a sender list that is reached only
 * through its getter.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class PlazaSendFlowerInfo implements Serializable {

	private static final long serialVersionUID = 2469006448204318901L;
	private String msgId;
	private String orgId;
	private String receiver;
	private String sendflowers;
	private String jindou;
	private String gold;
	/**
	 * Defaults to 0 until setFreeCount is called.
	 */
	private int freeCount;
	/**
	 * Created empty with each instance and has no setter, so callers add or read senders through
	 * the list returned by getSenders, which is this same list object.
	 */
	private ArrayList<User> senders = new ArrayList<User>();
	private String receiverNick;

	public String getReceiverNick() {
		return receiverNick;
	}

	public void setReceiverNick(String receiverNick) {
		this.receiverNick = receiverNick;
	}

	public int getFreeCount() {
		return freeCount;
	}

	public void setFreeCount(int freeCount) {
		this.freeCount = freeCount;
	}

	public ArrayList<User> getSenders() {
		return senders;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getSendflowers() {
		return sendflowers;
	}

	public void setSendflowers(String sendflowers) {
		this.sendflowers = sendflowers;
	}

	public String getJindou() {
		return jindou;
	}

	public void setJindou(String jindou) {
		this.jindou = jindou;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

}
