/*
 * Holds Alipay settings as public static string constants: app, partner and seller identifiers, an
 * RSA public and private key pair, and a plugin APK file name.
 */
package alipay;

public class PartnerConfig {

	/**
	 * 支付宝
	  */
	    public static final String APPID = "YOUR_ALIPAY_APP_ID";
	    //合作身份者id，以2088开头的16位纯数字
	    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	    //收款支付宝账号
	    public static final String SELLER = "YOUR_ALIPAY_SELLER_ID";

		public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";


		// 支付宝公钥
		public static final String RSA_ALIPAY_PUBLIC = "YOUR_ALIPAY_PUBLIC_KEY";
		// 支付宝私钥
		public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
}
