/*
 * Carries one UnionPay order in both directions, per the class comment: the order fields to send
 * and the trade number tn the server answers. These sit on top of whatever HttpResultWrap
 * provides. All seven fields are Strings set and read through plain accessors.
 */
package net.dalrira;

/**
 * A UnionPay order: what HttpDataHelper sends, and the trade number (tn) the server answers.
 */
public class UPPayInfo extends HttpResultWrap {

	/**
	 * serialVersionUID is fixed. Changing it makes earlier serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 6622015443119710012L;

	private String id;
	private String orderid;
	private String tn;
	/**
	 * amount is text, so callers parse it before any arithmetic.
	 */
	private String amount;
	private String chargeType;
	private String productId;
	private String receive;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getReceive() {
		return receive;
	}

	public void setReceive(String receive) {
		this.receive = receive;
	}
}
