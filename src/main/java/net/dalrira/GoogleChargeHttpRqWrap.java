/*
 * Carries one charge order to send. It adds product, order, charge type, receiver, subject, fee
 * and auth code fields to the username and token inherited from HttpRqWrap.
 */
package net.dalrira;

/**
 * An order to upload to the Charge server.
 */
public class GoogleChargeHttpRqWrap extends HttpRqWrap {

	/**
	 * The seven added fields are Strings with no defaults, so unset ones stay null, unlike the
	 * inherited username and token, which start as empty strings.
	 */
	private String productId;
	private String orderId;
	private String chargetpe;
	private String receive;
	private String subject;
	/**
	 * totalFee is kept as text, so number formatting is left to the code that fills and reads it.
	 */
	private String totalFee;
	private String authCode;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getChargetpe() {
		return chargetpe;
	}

	public void setChargetpe(String chargetpe) {
		this.chargetpe = chargetpe;
	}

	public String getReceive() {
		return receive;
	}

	public void setReceive(String receive) {
		this.receive = receive;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

}
