/*
 * Serializable holder of public fields that describe one share: a type from the SHARE_TYPE_
 * constants, user details such as nick and sex, text, target URL, subject and a thumbnail drawable
 * resource. Every field has a non-null default, so an empty string means unset.
 */
package com.elvavan.cnmeach.weiboshare;

import cn.sh.R;

import java.io.Serializable;

public class ShareContentParam implements Serializable {
	/**
	 * A fixed id keeps serialized instances readable as long as the field set stays compatible.
	 */
	private static final long serialVersionUID = -1041769781334587313L;
	public static final int SHARE_TYPE_USE = 1;
	public static final int SHARE_TYPE_WINNING_GOLD = 2;	// 		中奖金币
	public static final int SHARE_TYPE_WINNING_VIP = 3;		//		中奖VIP
	public static final int SHARE_TYPE_SOUND = 4;			//		创建声音
	public static final int SHARE_TYPE_PRAISE = 5;			//		点赞
	public static final int SHARE_TYPE_VIP = 6;				//		开通VIP
	public static final int SHARE_TYPE_HOME_PAGE = 9;		//		主页
	public static final int SHARE_TYPE_MAGIC = 8;			//		使用魔法后分享
	public static final int SHARE_TYPE_MESSAGE=10;		    //      发送图文私信
    public static final int SHARE_TYPE_INVITE_USER=11;         //      邀请好友
	public static final int SHARE_TYPE_UNLOCK_DATING_SCENE=12;         //      解锁场景
	public static final int SHARE_TYPE_MEDAL=14;         //      勋章
	
	/**
	 * Holds one of the SHARE_TYPE_ values; these are not contiguous (7 and 13 have no constant),
	 * so compare against the named constants rather than ranges.
	 */
	public int mShareType = SHARE_TYPE_USE;
	public String mGold="";
	public int mScore=0;
	public String mPraise="";
	public String mNick="";
	public String mSex="";
	public boolean isShareUrl = true;
	public String shareContent = "";
	public boolean isMyHomePage=true;
	public boolean isMale=true;
	public String bareJid = "";
	public String atUser = "";
    public String weiXinToUrl = "";
    public String subject = "";
	public int weixinThumbData= R.drawable.ic_launcher;
	public boolean isShareMedal=false;

	public static final int SHARE_MAGIC_TYPE_LIKE=1;
	public static final int SHARE_MAGIC_TYPE_LOVE=2;
	public static final int SHARE_MAGIC_TYPE_HAPPY_BIRTHDAY=3;
	public static final int SHARE_MAGIC_TYPE_HAPPY_FESTIVAL=4;
	public static final int SHARE_MAGIC_TYPE_BEAT=5;
	public static final int SHARE_MAGIC_TYPE_ZHA_REN=6;
	
	/**
	 * Holds one of the SHARE_MAGIC_TYPE_ values, which run from 1 to 6.
	 */
	public int mShareMagicType=SHARE_MAGIC_TYPE_LIKE;
}
