/*
 * Carries what one dialog needs in a single Serializable object. It holds a dialogStyle code taken
 * from the STYLE_ constants or PUSH_MESSAGE, the payload fields that style reads, and flags for
 * the right button and for navigation. A pressed button is stored with setKeyPressed as one of the
 * _KEY_PRESSED codes and read back with getKeyPressed. Most String fields start as "" and
 * dialogStyle starts at -1, so an unset value reads as "" or -1. mPriaser, mDate, mGifts and msg
 * have no initializer and stay null until set.
 */
package net.dalrira;

import java.io.Serializable;

public class DialogParam implements Serializable {

	private static final long serialVersionUID = 256108648987623225L;
	/**
	 * Style codes are plain ints compared by value. 0 to 13 run without gaps, then the numbers
	 * jump (16, 18, 21 to 23, 25), so a new style must not reuse a listed number.
	 */
	public final static int STYLE_RECEIVE_GIFT = 0;
	public final static int STYLE_RECEIVE_NEW_INVITATION = 1;
	public final static int STYLE_RECEIVE_NEW_PRIASE = 2;
	public final static int STYLE_NEW_LOTTERY_CHANCE = 3;
	public final static int STYLE_RECEIVE_LOTTERY_RESULT = 4;
	public final static int STYLE_WAITING_INVITATION_RESPONSE = 5;
	public final static int STYLE_RECEIVE_USER_ONLINE_NOTICE = 6;
	public final static int STYLE_KICK_OUT_BY_USER = 7;
	public final static int STYLE_SYSTEM_NOTICE = 8;
	public final static int STYLE_NEW_MESSAGE_NOTICE = 9;
	public final static int STYLE_NEW_DATING_TASK_NOTICE = 10;
	public final static int STYLE_NEW_GIFT_AND_PRAISE_NOTICE = 11;
	public final static int STYLE_NEW_LEAVE_MESSAGE_NOTICE = 12;
	public final static int STYLE_DOWNLOAD_NEW_APK_COMPLETED = 13;
	public final static int STYLE_RECEIVE_GAME_INVITE_NOTICE = 16;//邀请参加游戏的邀请通知;
	public final static int STYLE_RECEIVE_VISIT_NOTICE = 18;//访客通知 大V访问，访客变化，无访客；
	public final static int STYLE_NEW_SECRETARY_NOTICE = 21;//小秘书有消息的提示;
	public final static int STYLE_TIPS_NOTICE = 22;//提示用户的消息；
	public final static int STYLE_TASK_COMPLETE_NOTICE = 23;//提示任务完成的消息的消息；
	public final static int STYLE_RECEIVE_LOVER_NOTICE = 25;//与自己有恋人关系的某位用户通知;
	

	
	
	/**
	 * Shares the int space of the STYLE_ codes and sits after the last of them, so it must stay
	 * distinct from every STYLE_ value.
	 */
	public final static int PUSH_MESSAGE = 26;//不去聊天主界面，但是要显示消息通知时使用；
	
	private DateRecords mDate;
	private Gifts mGifts;
	private String mPriaser;
	private String timeLeft = "";
	private String mPraiseContent = "";
	private String mPraiseCount = "";
	private String mPraiseGold = "";
	private String mSystemNotice = "";
	private String newMessage = "";
	private boolean mLotteryStyle = false;
	private String mGiftId = "";
	private String mCount = "";
	private String mScene = "";
	private String inviteJid = "";
	/**
	 * -1 matches no style constant, so it marks a dialog whose style was never set.
	 */
	private int dialogStyle = -1;
	/**
	 * Starts at 0, which is none of the _KEY_PRESSED codes (101 to 103), so 0 means no key has
	 * been recorded.
	 */
	private int which = 0;
	/**
	 * The right button shows unless a caller turns it off, while toChatMain starts false.
	 */
	private boolean showRightBtn = true;
	private boolean toChatMain = false;
	private String apkPath = "";
	
	private Message msg;
	
	/**
	 * Key codes start at 101, so they cannot collide with the style codes 0 to 26.
	 */
	public final static int LEFT_KEY_PRESSED = 101;
	public final static int RIGHT_KEY_PRESSED = 102;
	public final static int CENTER_KEY_PRESSED = 103;
	
	public void setDateRecord(DateRecords record) {
		this.mDate = record;
	}
	public DateRecords getDateRecord() {
		return mDate;
	}
	
	public void setGift(Gifts gift) {
		this.mGifts = gift;
	}
	public Gifts getGift() {
		return mGifts;
	}
	
	public void setPriaser(String priaser){
		mPriaser = priaser;
	}
	public String getPriaser(){
		return mPriaser;
	}
	
	public void setPraiseContent(String n) {
		// A null argument is ignored and the previous content, initially "", is kept. The other
		// String setters store null as given.
		if(n != null) {
			mPraiseContent = n;
		}
	}
	public String getPraiseContent() {
		return mPraiseContent;
	}
	
	
	public void setLotteryStyle(boolean gold) {
		mLotteryStyle = gold;
	}
	public boolean getLotteryStyle() {
		return mLotteryStyle;
	}
	public void setGiftId(String id) {
		mGiftId = id;
	}
	public String getGiftId() {
		return mGiftId;
	}
	
	public void setCount(String count) {
		mCount = count;
	}
	public String getCount() {
		return mCount;
	}
	
	public void setTimeLeft(String t) {
		timeLeft = t;
	}
	public String getTimeLeft() {
		return timeLeft;
	}
	
	public void setScene(String s) {
		mScene = s;
	}
	public String getScene() {
		return mScene;
	}
	
	/**
	 * No range check: any int is stored, including values that match no constant.
	 */
	public void setDialogStyle(int s) {
		dialogStyle = s;
	}
	public int getDialogStyle() {
		return dialogStyle;
	}
	
	public void setKeyPressed(int b) {
		which = b;
	}
	public int getKeyPressed() {
		return which;
	}
	
	public void setInviteJid(String jid) {
		inviteJid = jid;
	}
	public String getInviteJid() {
		return inviteJid;
	}
	public void setPraiseCount(String count) {
		mPraiseCount = count;
	}
	public String getPraiseCount() {
		return mPraiseCount;
	}
	public void setPraiseGold(String gold) {
		mPraiseGold = gold;
	}
	public String getPraiseGold() {
		return mPraiseGold;
	}
	public String getmSystemNotice() {
		return mSystemNotice;
	}
	public void setmSystemNotice(String mSystemNotice) {
		this.mSystemNotice = mSystemNotice;
	}
	
	public void setNewMessageBody(String m) {
		newMessage = m;
	}
	public String getNewMessageBody() {
		return newMessage;
	}
	public void setMessage(Message msg) {
		this.msg = msg;
	}
	public Message getMessage() {
		return msg;
	}
	
	public void setToChatMain(boolean c) {
		toChatMain = c;
	}
	public boolean isToChatMain() {
		return toChatMain;
	}
	
	public void setApkPath(String p) {
		apkPath = p;
	}
	public String getApkPath() {
		return apkPath;
	}
	
	public boolean isShowRightBtn() {
		return showRightBtn;
	}
	public void setShowRightBtn(boolean show) {
		showRightBtn = show;
	}
}
