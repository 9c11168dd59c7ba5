/*
 * Serializable payment request: a type code, order and product ids, an amount, card number and
 * password, a callback url and a charge type, with every mutable string defaulting to "". It also
 * holds fixed values for md, merId and needResponse, which are returned by getters.
 */
package net.dalrira;

import java.io.Serializable;

public class RechargeInfo implements Serializable {

	private static final long serialVersionUID = -6689866635769759896L;
	/**
	 * Distinct codes 1 to 5 for the type field; type starts at 0, which matches none of them until
	 * setType runs.
	 */
	public static final int YEEPAY = 1;
	public static final int ALIPAY = 2;
	public static final int GOOGLE_PAY = 3;
	public static final int UPPPAY = 4;
	public static final int WEIXINPAY = 5;

	private int type = 0;
	private String orderNumber = "";
	private String productid = "";
	private String money = "";
	private String frpId = "";
	private String cbURL = "";
	private String cardAmt = "";
	private String cardNo = "";
	private String cardPwd = "";
	/**
	 * Final and set at declaration with no setter, so getMD, getMerId and getResponseState return
	 * these declared strings.
	 */
	private final String md = "ChargeCardDirect";
	private final String merId = "YOUR_MERCHANT_ID";
	private String verifyAmt = "false";
	private final String needResponse = "1";
	private String receive = "";
	private String chargetype = "";  //充值类型

	public String getReceive() {
		return receive;
	}

	public void setReceive(String receive) {
		this.receive = receive;
	}

	public String getChargetype() {
		return chargetype;
	}

	public void setChargetype(String chargetype) {
		this.chargetype = chargetype;
	}

	/**
	 * The value is not checked against the five constants; any int is stored.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	public void setOrderNumber(String order) {
		this.orderNumber = order;
	}

	public String getOrderNumber() {
		return this.orderNumber;
	}

	/**
	 * The property name here is productId, while the field is productid.
	 */
	public void setProductId(String productid) {
		this.productid = productid;
	}

	public String getProductId() {
		return this.productid;
	}

	public void setMoney(String m) {
		this.money = m;
	}

	public String getMoney() {
		return this.money;
	}

	public void setFrpId(String frpId) {
		this.frpId = frpId;
	}

	public String getFrpId() {
		return this.frpId;
	}

	/**
	 * The accessor names use CallbackURL while the field is cbURL, so bean mapping sees a property
	 * named callbackURL.
	 */
	public void setCallbackURL(String url) {
		this.cbURL = url;
	}

	public String getCallbackURL() {
		return this.cbURL;
	}

	public void setCardAmt(String m) {
		this.cardAmt = m;
	}

	public String getCardAmt() {
		return this.cardAmt;
	}
	

	public void setCardNo(String no) {
		this.cardNo = no;
	}

	public String getCardNo() {
		return this.cardNo;
	}

	public void setCardPwd(String pwd) {
		this.cardPwd = pwd;
	}

	public String getCardPwd() {
		return this.cardPwd;
	}

	public String getMD() {
		return this.md;
	}

	public String getMerId() {
		return this.merId;
	}

	public String getVerifyAmt() {
		return this.verifyAmt;
	}

	public void setVerifyAmt(String v) {
	}

	public String getResponseState() {
		return this.needResponse;
	}

}
