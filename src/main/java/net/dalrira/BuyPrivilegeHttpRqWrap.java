/*
 * Adds a product id and a charge type to the inherited request fields. Both are plain strings,
 * null until set and stored without checks.
 */
package net.dalrira;

/**
 * A privilege (props) purchase.
 */
public class BuyPrivilegeHttpRqWrap extends HttpRqWrap {

	private String productId;
	private String chargeType;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

}
