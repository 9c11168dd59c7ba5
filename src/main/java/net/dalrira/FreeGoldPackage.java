/*
 * Describes one way to earn free gold: a type code from the TYPE_ constants, the gold amount as
 * text and whether the task is done. The defaults are type -1, which matches no constant, gold ""
 * and not finished.
 */
package net.dalrira;

import java.io.Serializable;

public class FreeGoldPackage implements Serializable {

	private static final long serialVersionUID = 1132140178659135108L;
	/**
	 * Type codes run from 0 to 16 without gaps. setType stores any int unchecked, so new codes
	 * should continue after 16.
	 */
	public static final int TYPE_APPOINTMENT = 0;
	public static final int TYPE_FINISH_VCARD = 1;
	public static final int TYPE_SINA_FRIEND = 2;
	public static final int TYPE_SINA_SHARE = 3;
	public static final int TYPE_TENCENT_FRIEND = 4;
	public static final int TYPE_TENCENT_SHARE = 5;
	public static final int TYPE_FACEBOOK_FRIEND = 6;
	public static final int TYPE_FACEBOOK_SHARE = 7;
	public static final int TYPE_TWITTER_FRIEND = 8;
	public static final int TYPE_TWITTER_SHARE = 9;
	public static final int TYPE_LOGIN_EVERYDAY = 10;
	public static final int TYPE_UPLOAD_ICON = 11;
	public static final int TYPE_LOGIN_DRAW = 12;
	public static final int TYPE_UPLOAD_VOICE_INTRODUCE = 13;
	public static final int TYPE_PRIASED_AWARD = 14;
	public static final int TYPE_APPRAISE_MEACH = 15;
	public static final int TYPE_DATING_AWARD = 16;

	private	int type = -1;
	private String gold = "";
	private boolean isFinished = false;

	public void setType(int t) {
		type = t;
	}
	public int getType() {
		return type;
	}
	
	public void setGold(String gold) {
		this.gold = gold;
	}
	public String getGold() {
		return gold;
	}
	
	public void setFinished(boolean finish) {
		isFinished = finish;
	}
	public boolean isFinished() {
		return isFinished;
	}
}
