/*
 * Adds an order id and a card status to the HTTP result fields of HttpResultWrap; both start as
 * the empty string, not null.
 */
package net.dalrira;

public class GoogleChargeHttpResultWrap extends HttpResultWrap {

	private static final long serialVersionUID = -8398544548099091750L;
	
	private String orderId = "";
	private String cardstatus = "";

	public void setCardstatus(String cardstatus) {
		this.cardstatus = cardstatus;
	}
	public String getCardstatus() {
		return cardstatus;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderId() {
		return orderId;
	}
}
