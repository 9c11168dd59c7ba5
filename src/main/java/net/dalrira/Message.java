package net.dalrira;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.Random;

/**
 * Chat message model; getItemType maps the wire type plus the sender to a list view type, so every
 * CHAT_* value must stay distinct from the others.
 */
public class Message implements Serializable,MultiItemEntity {
	// from message
	public static final String LEAVE_MESSAGE = "leave";
	public static final String PROTECT_MESSAGE = "protect";
	public static final String VISIT_MESSAGE = "visit";
	public static final String TASK_COMPLETE_MESSAGE = "task";
	public static final String SECRETARY_MESSAGE = "secretary";
	public static final String TIPS_MESSAGE = "tips";
	public static final String GIFT_MESSAGE = "gift";
	public static final String LOCATION_MESSAGE = "location";
	public static final String LOVE_MESSAGE = "honey";
	public static final String LOVER_MESSAGE = "Lovers_msg";
	public static final String LOVER_CHAT_MESSAGE = "lover_chat_message";

	/**
	 * Delivery states for msgState; a new message starts at STATE_IDLE.
	 */
	public static final int STATE_FAILED = 2;
	public static final int STATE_DELIVERED = 3;
	public static final int STATE_SENDING = 4;
	public static final int STATE_IDLE = 5;
	private static final long serialVersionUID = 9188687455650934288L;

	// message type
	//普通文本消息
	public static final int TEXT_MSG = 0;
	//位置消息
	public static final int POSITION_MSG = 2;
	//图片消息
	public static final int IMAGE_MSG = 3;
	public static final int CONTACT_MSG = 4;
	//图片消息
	public static final int PHOTO_MSG = 36;
	//语音消息
	public static final int AUDIO_MSG = 1;
	//语音消息
	public static final int AUDIO_FACE_MSG = 5;
	public static final int FAVOTITE = 11;
	public static final int LEAVE = 10;
	public static final int SYSTEM = 6;
	public static final int RECHARGE = 7;
	public static final int PUSH = 12;
	public static final int VISIT = 30;
	public static final int PROTECTER = 29;
	public static final int GAME_PROP = 24;
	public static final int DOWN_LOAD_FACE = 26;
	public static final int GIFT_MSG = 14;
	public static final int INTRODECE_AUDIO_MSG = 37;
	public static final int ACTIVITYS = 15;
	public static final int SECRETARY = 32;
	public static final int NOTICE_MSG = 33;
	public static final int LOVE_NOTICE_MSG = 39;//用于亲密值达到规定值的提示
	public static final int PROTECT_NOTICE_MSG = 38;//用于保护到期的提醒

	public static final int LOVE_CHAT_MSG = 41;//恋人之间发送的消息
	public static final int LOCATION_MSG = 42;//位置信息

	/**
	 * View types returned by getItemType, not wire types; several reuse numbers of the message
	 * types above (31 is not, but 11, 13, 14, 15, 16, 33, 36, 37 are), so never compare getType()
	 * with these.
	 */
	public static final int CHAT_IMAGE_MSG_SEND = 31; //图片消息(发送方)
	public static final int CHAT_IMAGE_MSG_RECEIVE = 11; //图片消息(接收方)
	public static final int CHAT_GIFT_MSG_SEND = 33; //礼物消息(发送方)
	public static final int CHAT_GIFT_MSG_RECEIVE = 13; //礼物消息(接收方)
	public static final int CHAT_AUDIO_MSG_SEND = 34; //语音消息(发送方)
	public static final int CHAT_AUDIO_MSG_RECEIVE = 14; //语音消息(接收方)
	public static final int CHAT_LOVE_CHAT_MSG_SEND = 35;//恋人之间发送的消息(发送方)
	public static final int CHAT_LOVE_CHAT_MSG_RECEIVE = 15;//恋人之间发送的消息(接收方)
	public static final int CHAT_LOCATION_MSG_SEND = 36;//位置信息(发送方)
	public static final int CHAT_LOCATION_MSG_RECEIVE = 16;//位置信息(接收方)
	public static final int CHAT_TXT_MSG_SEND = 37;//文本消息(发送方)
	public static final int CHAT_TXT_MSG_RECEIVE = 17;//文本消息(接收方)

	/**
	 * Returned by getItemType for any type it does not map, for either side.
	 */
	public static final int CHAT_UNKNOW_MSG_RECEIVE = -2; //未知消息

	/**
	 * Shares the value 16 with CHAT_LOCATION_MSG_RECEIVE; the two live in different spaces.
	 */
	public static final int TASKCOMPLETE = 16;

	private String msgId;
	private String from = "";
	private String to = "";
	private String fromNick = "";
	private String toNick = "";
	private String title = "";
	private String subject = "";
	private String body = "";
	private Date date = new Date();
	private Date time = new Date();
	private int type;
	private String phoneType = "";
	private String fn = "";
	private String tel = "";
	// audio
	private String fileId = "";
	private String fileName = "";
	private String fileSize = "";
	private String filePath = "";
	private String recLen = "";
	private String bobData = "";
	private String param = "";
	// system message's param:price, gold.
	private String price = "";
	private String gold = "";
	// system message -- charge success or fail
	private int code = 0;
	private int cardStatus = 0;

	private String fromAvatar = "";

	private boolean isOfflineMessage = false;
	private boolean isDisplayed = false;
	private boolean isNowUse = false;
	// add cc's message
	private LinkedList<String> cc;
	/**
	 * Alphabet for generated ids, 72 chars with the digits twice, so digits come up twice as often
	 * as any one letter.
	 */
	private char[] numbersAndLetters = ("0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
	private Random random;

	private Gifts gifts;
	/**
	 * Shared by all instances and bumped without locking; ids from different threads may repeat
	 * the counter part.
	 */
	private static long msgNum;
	public String realType;

	private String push_type_url;
	public String gameInfo;
	public String chatType = "";
	public String chatBody = "";
	public String friendsVer = "";
	public int vip = -1;
	public int vauth = -1;
	public int isNotShowMoneyLimit = 0;
	public boolean voiceIsRead = false;
	public boolean isMoneyLimit = false;
	public String picurl;
	private String fansNumber;
	private ChatFace chatFace;
	private boolean fromHelper;
	private ArrayList<ButtonInfo> buttonList = new ArrayList<ButtonInfo>() ;
	private int msgState = STATE_IDLE;
	private String robotSessionId;
	private String robotChatIndex;
	private String robotChatResp;
	private boolean isRobot;
	private User user;
	private int audioPlayState;

	private String answer;
	/** Set on incoming texts that ask for the "about me" intro (older chat screen). */
	public boolean aboutMeRequest;
	private int shakeState;
	/** The text asks the sender to edit the intro: its bubble opens EditPersonIntroActivity. */
	private boolean editIntroPrompt;
	/** A game message that has just arrived and plays its animation once. */
	private boolean newMessage;
	private Ball ball;
	private String subType;
	private String command;

	public int getShakeState() {
		return shakeState;
	}

	public boolean isEditIntroPrompt() {
		return editIntroPrompt;
	}

	public void setEditIntroPrompt(boolean editIntroPrompt) {
		this.editIntroPrompt = editIntroPrompt;
	}

	public boolean isNewMessage() {
		return newMessage;
	}

	public void setNewMessage(boolean newMessage) {
		this.newMessage = newMessage;
	}

	public Ball getBall() {
		return ball;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public int getAudioPlayState() {
		return audioPlayState;
	}

	public void setAudioPlayState(int audioPlayState) {
		this.audioPlayState = audioPlayState;
	}

	public boolean isNowUse() {
		return isNowUse;
	}

	public void setNowUse(boolean isNowUse) {
		this.isNowUse = isNowUse;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public ChatFace getChatFace() {
		return chatFace;
	}

	public void setChatFace(ChatFace chatFace) {
		this.chatFace = chatFace;
	}

	public boolean isFromHelper() {
		return fromHelper;
	}

	public void setFromHelper(boolean fromHelper) {
		this.fromHelper = fromHelper;
	}

	public void setLinkBody(String linkBody) {
		this.linkBody = linkBody;
	}

	public String getLinkBody() {
		return linkBody;
	}

	public void setLinkBody2(String linkBody) {
		this.linkBody2 = linkBody;
	}

	public String getLinkBody2() {
		return linkBody2;
	}

	/**
	 * Declared here, after their accessors; Java allows a field to be used before its declaration
	 * in a method body.
	 */
	private String linkBody;
	private String linkBody2;
	private String jid;

	/**
	 * Each constructor seeds its own Random from the clock, so two messages built in the same
	 * millisecond draw the same random part of the id; only msgNum then tells them apart.
	 */
	public Message() {
		this.random = new Random(System.currentTimeMillis());
	}

	public Message(String from) {
		this.from = from;
		this.random = new Random(System.currentTimeMillis());

	}

	public Message(String from, String to) {
		this.from = from;
		this.to = to;
		this.random = new Random(System.currentTimeMillis());
	}

	/**
	 * Returns null when length is below 1, which would make the id start with the text "null".
	 */
	private String randomString(int length) {
		if (length < 1) {
			return null;
		}
		char randBuffer[] = new char[length];
		for (int i = 0; i < randBuffer.length; i++) {
			// nextInt(71) yields 0..70, so the last char of the 72-char table, 'Z', is never
			// picked.
			randBuffer[i] = numbersAndLetters[random.nextInt(71)];
		}
		return new String(randBuffer);
	}

	// marks whether the message has been displayed
	public void setDisplayed(boolean d) {
		this.isDisplayed = d;
	}

	public boolean getDisplayed() {
		return this.isDisplayed;
	}

	/**
	 * Sets who sent the message.
	 * 
	 * @param from
	 *            the user ID of the user that sent the message.
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * Returns who sent the message.
	 * 
	 * @return who sent the message.
	 */
	public String getFrom() {
		return from;
	}

	/**
	 * Sets to whom the message is being sent.
	 * 
	 * @param to
	 *            the recipient of the message.
	 */
	public void setTo(String to) {
		this.to = to;
	}

	/**
	 * Returns to whom the message is being sent.
	 * 
	 * @return to whom the message is being sent.
	 */
	public String getTo() {
		return to;
	}

	/**
	 * Sets the nick name of who sent the message.
	 * 
	 * @param fromNick
	 *            the nick name of the user that sent the message.
	 */
	public void setFromNick(String fromNick) {
		this.fromNick = fromNick;
	}

	/**
	 * Returns the nick name of who sent the message.
	 * 
	 * @return the nick name of who sent the message.
	 */
	public String getFromNick() {
		return fromNick;
	}

	/**
	 * Sets the nick name of whom the message is being sent to.
	 * 
	 * @param toNick
	 *            the nick name of the recipient of the message.
	 */
	public void setToNick(String toNick) {
		this.toNick = toNick;
	}

	/**
	 * Returns the nick name of whom the message is being sent to.
	 * 
	 * @return the nick name of the recipient of the message.
	 */
	public String getToNick() {
		return toNick;
	}

	/**
	 * A null here makes the next getMsgId call generate a fresh id.
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	// generates a random id when none has been set
	public String getMsgId() {
		// The id is made once and cached; later calls return the same value. Example: "a3Kx9q0-12"
		// is 7 random chars, a dash, and the counter value before it is bumped.
		if (msgId != null) {
			return msgId;
		} else {
			this.msgId = randomString(7) + "-" + msgNum++;
			return msgId;
		}
	}

	/**
	 * Sets the subject of the message.
	 * 
	 * @param subject
	 *            the subject of the message.
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * Returns the subject of the message.
	 * 
	 * @return the subject of the message.
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * Sets the body of the message which is typically displayed in a messaging
	 * UI.
	 * 
	 * @param body
	 *            the body of the message.
	 */
	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Returns the body of the message.
	 * 
	 * @return the body of the message.
	 */
	public String getBody() {
		return body;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Date getTime() {
		return time;
	}

	/**
	 * Sets the type of the message.
	 * 
	 * @param type
	 *            the type of the message.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the type of the message.
	 * 
	 * @return the type of the message.
	 */
	public int getType() {
		return type;
	}

	/**
	 * Sets phone number's type.
	 * 
	 * @param phoneType
	 *            the phone number's type.
	 */
	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	/**
	 * Returns phone number's type.
	 * 
	 * @return phone number's type.
	 */
	public String getPhoneType() {
		return phoneType;
	}

	/**
	 * Sets nick name.
	 * 
	 * @param fn
	 *            nick name.
	 */
	public void setFn(String fn) {
		this.fn = fn;
	}

	/**
	 * Returns nick name.
	 * 
	 * @return nick name.
	 */
	public String getFn() {
		return this.fn;
	}

	/**
	 * Sets tel.
	 * 
	 * @param tel
	 *            tel.
	 */
	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * Returns tel.
	 * 
	 * @return tel.
	 */
	public String getTel() {
		return tel;
	}

	/**
	 * Sets audio's id.
	 * 
	 * @param fileId
	 *            audio's id.
	 */
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	/**
	 * Returns audio's id.
	 * 
	 * @return audio's id.
	 */
	public String getFIleId() {
		return fileId;
	}

	/**
	 * Sets audio's name.
	 * 
	 * @param fileName
	 *            audio's name.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Returns audio's name.
	 * 
	 * @return audio's name.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Sets audio's size.
	 * 
	 * @param fileSize
	 *            audio's size.
	 */
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Returns audio's size.
	 * 
	 * @return audio's size.
	 */
	public String getFileSize() {
		return fileSize;
	}

	/**
	 * Sets audio's path.
	 * 
	 * @param filePath
	 *            the path of audio in local directory.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Returns audio's path.
	 * 
	 * @return the path of audio in local directory.
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * Sets audio's length.
	 * 
	 * @param recLen
	 *            the length of audio.
	 */
	public void setRecLen(String recLen) {
		this.recLen = recLen;
	}

	/**
	 * Returns audio's length.
	 * 
	 * @return audio's length.
	 */
	public String getRecLen() {
		return recLen;
	}

	/**
	 * Sets audio's data.
	 * 
	 * @param bobDate
	 *            audio's data.
	 */
	public void setBob(String bobDate) {
		this.bobData = bobDate;
	}

	/**
	 * Returns audio's data.
	 * 
	 * @return audio's data.
	 */
	public String getBob() {
		return bobData;
	}

	/**
	 * Sets parameter.
	 * 
	 * @param param
	 *            parameter.
	 */
	public void setParam(String param) {
		this.param = param;
	}

	/**
	 * Returns parameter.
	 * 
	 * @return parameter.
	 */
	public String getParam() {
		return param;
	}

	public void setPrice(String p) {
		this.price = p;
	}

	public String getPrice() {
		return this.price;
	}

	public void setGold(String g) {
		this.gold = g;
	}

	public String getGold() {
		return this.gold;
	}

	public void setCode(int c) {
		this.code = c;
	}

	public int getCode() {
		return this.code;
	}

	public void setCardStatus(int s) {
		this.cardStatus = s;
	}

	public int getCardStatus() {
		return this.cardStatus;
	}

	/**
	 * A null argument is ignored and keeps the current list; cc itself starts as null until a
	 * non-null list is set.
	 */
	public void setCc(LinkedList<String> cc) {
		if (cc != null) {
			this.cc = cc;
		}
	}

	public LinkedList<String> getCc() {
		return cc;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setFromAvatar(String avatar) {
		this.fromAvatar = avatar;
	}

	public String getFromAvatar() {
		return fromAvatar;
	}

	public void setGifts(Gifts input) {
		this.gifts = input;
	}

	public Gifts getGifts() {
		return gifts;
	}

	public void setIsOffilneMessage(boolean off) {
		isOfflineMessage = off;
	}

	public boolean isOfflineMessage() {
		return isOfflineMessage;
	}

	/**
	 * Shallow copy: cc, random, gifts, user and the dates are shared with msg, not duplicated.
	 * Fields such as realType, chatType, buttonList, msgState, robot fields and audioPlayState are
	 * not copied.
	 */
	public void copyFrom(Message msg) {
		this.jid = msg.jid;
		this.from = msg.from;
		this.to = msg.to;
		this.fromNick = msg.fromNick;
		this.toNick = msg.toNick;
		// Copying a null msgId leaves this message to generate its own id on first use.
		this.msgId = msg.msgId;
		this.subject = msg.subject;
		this.body = msg.body;
		this.date = msg.date;
		this.time = msg.time;
		this.type = msg.type;
		this.phoneType = msg.phoneType;
		this.fn = msg.fn;
		this.tel = msg.tel;
		this.fileId = msg.fileId;
		this.fileName = msg.fileName;
		this.fileSize = msg.fileSize;
		this.filePath = msg.filePath;
		this.recLen = msg.recLen;
		this.bobData = msg.bobData;
		this.param = msg.param;
		this.price = msg.price;
		this.gold = msg.gold;
		this.code = msg.code;
		this.cardStatus = msg.cardStatus;
		this.fromAvatar = msg.fromAvatar;
		this.isOfflineMessage = msg.isOfflineMessage;
		this.isDisplayed = msg.isDisplayed;
		this.cc = msg.cc;
		// Sharing the Random means both messages draw from one sequence from now on.
		this.random = msg.random;
		this.gifts = msg.gifts;
		this.linkBody = msg.linkBody;
		this.linkBody2 = msg.linkBody2;
		this.title = msg.title;
		this.user = msg.user;
	}

	public void setButtonList(ArrayList<ButtonInfo> list) {
		this.buttonList = list;
	}
	
	public ArrayList<ButtonInfo> getButtonList() {
		return this.buttonList;
	}
	
	public void setMsgState(int msgState){
		this.msgState = msgState;
	}
	
	public int getMsgState(){
		return msgState;
	}

	/**
	 * Hashing forces an id to exist, so calling hashCode on a new message fixes its msgId as a
	 * side effect.
	 */
	@Override
	public int hashCode() {
		if (msgId == null) {
			msgId = getMsgId();
		}
		return msgId.hashCode();
	}
	
	/**
	 * Two messages count as equal when their msgIds match; body and other fields play no part.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o instanceof Message) {
			if (this.hashCode() != o.hashCode()) {
				return false;
			}
			return getMsgId().equals(((Message) o).getMsgId());
		}
		return false;
	}

	@Override
	public String toString() {
		return "Message [jid=" + jid + ", from=" + from + ", to=" + to + ", fromNick=" + fromNick + ", toNick=" + toNick + ", msgId=" + msgId + ", subject=" + subject
				+ ", body=" + body + ", date=" + date + ", time=" + time + ", type=" + type + ", phoneType=" + phoneType + ", fn=" + fn + ", tel=" + tel + ", fileId="
				+ fileId + ", fileName=" + fileName + ", fileSize=" + fileSize + ", filePath=" + filePath + ", recLen=" + recLen + ", bobData=" + bobData + ", param="
				+ param + ", price=" + price + ", gold=" + gold + ", code=" + code + ", cardStatus=" + cardStatus + ", fromAvatar=" + fromAvatar + ", isOfflineMessage="
				+ isOfflineMessage + ", isDisplayed=" + isDisplayed + ", cc=" + cc + ", random=" + random + ", g=" + gifts + ", numbersAndLetters="
				+ Arrays.toString(numbersAndLetters) + "title=" + title + "]"
				+ ", linkBody=" + linkBody + ", linkBody2=" + linkBody2
				+ ", user=" + user;
	}

	public String getFansNumber() {
		return fansNumber;
	}

	public void setFansNumber(String fansNumber) {
		this.fansNumber = fansNumber;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getPush_type_url() {
		return push_type_url;
	}

	public void setPush_type_url(String push_type_url) {
		this.push_type_url = push_type_url;
	}
	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getRobotSessionId() {
		return robotSessionId;
	}

	public void setRobotSessionId(String robotSessionId) {
		this.robotSessionId = robotSessionId;
	}

	public String getRobotChatIndex() {
		return robotChatIndex;
	}

	public void setRobotChatIndex(String robotChatIndex) {
		this.robotChatIndex = robotChatIndex;
	}

	public String getRobotChatResp() {
		return robotChatResp;
	}

	public void setRobotChatResp(String robotChatResp) {
		this.robotChatResp = robotChatResp;
	}

	public boolean isRobot() {
		return isRobot;
	}

	public void setRobot(boolean robot) {
		isRobot = robot;
	}

	/**
	 * The sender side is chosen by comparing from with the logged-in user's jid; App.myVcard must
	 * be set before the list binds items. GAME_PROP shows as an image and LEAVE as text; every
	 * other type falls to the unknown view.
	 */
	@Override
	public int getItemType() {
		// TextUtils.equals treats two nulls as equal, so a null from with a null own jid counts as
		// sent by this user.
		if (TextUtils.equals(App.myVcard.getJid(), this.from)) {
			// 发送方
			switch (this.type) {
				case Message.IMAGE_MSG:
				case Message.GAME_PROP:
					return Message.CHAT_IMAGE_MSG_SEND;
				case Message.GIFT_MSG:
					return Message.CHAT_GIFT_MSG_SEND;
				case Message.AUDIO_MSG:
					return Message.CHAT_AUDIO_MSG_SEND;
				case Message.LOVE_CHAT_MSG:
					return Message.CHAT_LOVE_CHAT_MSG_SEND;
				case Message.LOCATION_MSG:
					return Message.CHAT_LOCATION_MSG_SEND;
				case Message.LEAVE:
				case Message.TEXT_MSG:
					return Message.CHAT_TXT_MSG_SEND;
				default:
					break;
			}
		} else {
			// 接收方
			switch (this.type) {
				case Message.IMAGE_MSG:
				case Message.GAME_PROP:
					return Message.CHAT_IMAGE_MSG_RECEIVE;
				case Message.GIFT_MSG:
					return Message.CHAT_GIFT_MSG_RECEIVE;
				case Message.AUDIO_MSG:
					return Message.CHAT_AUDIO_MSG_RECEIVE;
				case Message.LOVE_CHAT_MSG:
					return Message.CHAT_LOVE_CHAT_MSG_RECEIVE;
				case Message.LOCATION_MSG:
					return Message.CHAT_LOCATION_MSG_RECEIVE;
				case Message.LEAVE:
				case Message.TEXT_MSG:
					return Message.CHAT_TXT_MSG_RECEIVE;
				default:
					break;
			}
		}
		return Message.CHAT_UNKNOW_MSG_RECEIVE;
	}
}
