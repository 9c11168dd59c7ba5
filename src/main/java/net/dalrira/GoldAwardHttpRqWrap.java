/*
 * Carries the fields of a gold-award HTTP request on top of HttpRqWrap: a user name, an award type
 * code held as a numeric string, an index, a minute count, a lottery token and a praise id. The
 * AWARD_ constants list type codes, and type2Int turns the stored code into an integer, giving -1
 * for codes it does not know.
 */
package net.dalrira;

import com.elvavan.cnmeach.util.StringUtil;

public class GoldAwardHttpRqWrap extends HttpRqWrap {
	
	private static final long serialVersionUID = 265366778141166595L;
	/**
	 * Kept in this class's own field; the overrides below read and write it, so getUsername on
	 * this object returns what setUsername stored here.
	 */
	private String username = "";
	
	private String type = "";
	
	/**
	 * Starts at -1 and minute at 0; both are stored exactly as set, with no range check.
	 */
	private int index = -1;
	
	private int minute = 0;
	
	private String lotteryToken = "";
	
	private String praiseid = "";
	
	public static final String AWARD_LOGIN_TODAY = "10001";
	public static final String AWARD_UPLOAD_PHOTO = "10002";
	public static final String AWARD_LOGIN_5_DAY = "10003";
	public static final String AWARD_BE_PRAISE = "10004";
	public static final String AWARD_SINA_FRIEND = "10005";
	public static final String AWARD_SINA_SHARE = "10006";
	public static final String AWARD_FACEBOOK_FRIEND = "10007";
	public static final String AWARD_FACEBOOK_SHARE = "10008";
	public static final String AWARD_TWITTER_FRIEND = "10009";
	public static final String AWARD_TWITTER_SHARE = "10010";
	public static final String AWARD_DATE_FOR_TIME = "10011";
	public static final String AWARD_RECORD_VOICE = "10015";
	
	public static final String AWARD_TENCENT_FRIEND = "10012";
	public static final String AWARD_TENCENT_SHARE = "10013";
	public static final String AWARD_SCORE_MEACH = "10014";

	public static final String AWARD_QQ_ZONE_SHARE = "10016";
	public static final String AWARD_LOTERRY_CHANCE = "10017";
	
	
	
	@Override
	public void setUsername(String username) {
		this.username = username;
	}
	@Override
	public String getUsername() {
		return username;
	}
	public void setPraiseid(String praiseid) {
		this.praiseid = praiseid;
	}
	public String getPraiseid() {
		return praiseid;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getIndex() {
		return index;
	}


	public void setMinute(int minute) {
		this.minute = minute;
	}
	public int getMinute() {
		return minute;
	}

	public String getLotteryToken() {
		return lotteryToken;
	}

	public void setLotteryToken(String lotteryToken) {
		this.lotteryToken = lotteryToken;
	}
	
	
	/**
	 * Maps type by testing the AWARD_ constants first and the bare numeric strings after, and the
	 * first match wins. So "10001" gives 0 through AWARD_LOGIN_TODAY. "10003" has no constant test
	 * and falls to its literal branch, giving 10003, and "10015" gives 40011. A code in neither
	 * list, such as "10017" (AWARD_LOTERRY_CHANCE), leaves -1.
	 */
	public int type2Int() {
		int intType = -1;
		// An empty type, as judged by StringUtil.isEmpty, skips every comparison and returns -1.
		if(!StringUtil.isEmpty(type)){
			if(type.equals(GoldAwardHttpRqWrap.AWARD_LOGIN_TODAY)){
				intType = 0;
			}else if(type.equals(GoldAwardHttpRqWrap.AWARD_UPLOAD_PHOTO)){
				intType = 2;
			}else if(type.equals(GoldAwardHttpRqWrap.AWARD_BE_PRAISE)){
				intType = 30000;
			}else if(type.equals(GoldAwardHttpRqWrap.AWARD_SINA_FRIEND)){
				intType = 40001;
			}else if(type.equals(GoldAwardHttpRqWrap.AWARD_SINA_SHARE)){
				intType = 40002;
			}else if(type.equals(GoldAwardHttpRqWrap.AWARD_FACEBOOK_FRIEND)){
				intType = 40003;
			}else if(type.equals(GoldAwardHttpRqWrap.AWARD_FACEBOOK_SHARE)){
				intType = 40004;
			}else if(type.equals(GoldAwardHttpRqWrap.AWARD_TWITTER_FRIEND)){
				intType = 40005;
			}else if(type.equals(GoldAwardHttpRqWrap.AWARD_TWITTER_SHARE)){
				intType = 40006;
			}else if(type.equals(GoldAwardHttpRqWrap.AWARD_DATE_FOR_TIME)){
				intType = 40007;
			}else if (type.equals(GoldAwardHttpRqWrap.AWARD_RECORD_VOICE)) {
				intType = 40011;
			}else if(type.equals(GoldAwardHttpRqWrap.AWARD_TENCENT_FRIEND)){
				intType = 40012;
			}else if(type.equals(GoldAwardHttpRqWrap.AWARD_TENCENT_SHARE)){
				intType = 40013;
			}else if(type.equals(GoldAwardHttpRqWrap.AWARD_SCORE_MEACH)){
				intType = 40014;
			}else if (type.equals(GoldAwardHttpRqWrap.AWARD_QQ_ZONE_SHARE)) {
				intType = 40015;
			}
			else if(type.equals("10000")){
				intType = 10000;
			}else if(type.equals("10001")){
				intType = 10001;
			}else if(type.equals("10002")){
				intType = 10002;
			}else if(type.equals("10003")){
				intType = 10003;
			}else if(type.equals("10004")){
				intType = 10004;
			}else if(type.equals("10005")){
				intType = 10005;
			}else if(type.equals("20000")){
				intType = 20000;
			}else if(type.equals("30000")){
				intType = 30000;
			}
		}
		return intType;
	}
	
}
