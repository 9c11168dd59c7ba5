/*
 * Adds one system award to the HttpResultWrap result: an index, a type, gold and propid. It also
 * keeps the GoldAwardHttpRqWrap request data, stored through setRequestData and held by reference
 * in the field data.
 */
package net.dalrira;

public class GetSystemAwardResult extends HttpResultWrap {
	private static final long serialVersionUID = 829584274553670566L;

	/**
	 * index reads 0 until set, and the String fields and data read null.
	 */
	private int index;
	private String type;
	private String gold;
	private String propid;
	private GoldAwardHttpRqWrap data;
	
	
	public void setIndex(int index) {
		this.index = index;
	}
	public int getIndex() {
		return index;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	public String getGold() {
		return gold;
	}
	public void setPropid(String propid) {
		this.propid = propid;
	}
	public String getPropid() {
		return propid;
	}
	
	public void setRequestData(GoldAwardHttpRqWrap data) {
		this.data = data;
	}
	public GoldAwardHttpRqWrap getRequestData() {
		return data;
	}
}
