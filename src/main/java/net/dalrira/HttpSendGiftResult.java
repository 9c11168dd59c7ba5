/*
 * Adds gold, a request id, a money type and an error message to the base result.
 */
package net.dalrira;

public class HttpSendGiftResult extends HttpResultWrap {

	private static final long serialVersionUID = 7043824493368270135L;

	private String gold;

	private long requestId;
	/**
	 * Defaults to Gifts.MONEY_TYPE_GOLD until setMoneyType replaces it.
	 */
	private String moneyType = Gifts.MONEY_TYPE_GOLD;

	private String errMsg;

	public HttpSendGiftResult() {
		// Starts errMsg as an empty string, so getErrMsg returns non-null unless it is set to
		// null.
		errMsg = "";
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getGold() {
		return gold;
	}

	public void setRequestId(long id) {
		this.requestId = id;
	}

	public long getRequestId() {
		return requestId;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getErrMsg() {
		return errMsg;
	}

}
