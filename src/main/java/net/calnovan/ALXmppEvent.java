/*
 * Carries one XMPP event: a type plus the result, response code, credentials, error text, message,
 * conflict id or session id its producer fills in. It does no work of its own, and every field
 * moves through plain accessors. The numbered strData, intData and data slots get no meaning here,
 * so producer and consumer must agree on what each holds.
 */
package net.calnovan;

import net.dalrira.Message;

/**
 * xmpp 事件类
 */
public class ALXmppEvent {

	// 响应码
	public static final int RESPONSE_OK = 0;
	// 结果
	private boolean result = false;
	// 响应码
	private int responsCode = RESPONSE_OK;
	// 事件类型
	private ALXmppEventType type;
	// 用户名
	private String jid = null;
	// 密码
	private String pwd = null;
	// 令牌
	private String token = null;
	// 错误消息
	private String errorMessage = "";
	// 消息
	private Message msg;
	// 踢线ID
	private String conflictId;
	// xmpp登录sessionId
	private String curXmppSessionId;

	// data
	private Object data;

	// int data
	private int intData;

	/**
	 * strData1 to strData5, intData1, intData2 and data1 to data4 are spare untyped slots; no code
	 * here reads or interprets them.
	 */
	private String strData1;

	private String strData2;

	private String strData3;

	private String strData4;

	private String strData5;

	private int intData1;
	
	/**
	 * Object slots need a cast when read, and a cast to the wrong type throws ClassCastException.
	 */
	private Object data1;

	/**
	 * 附加标识
	 */
	public boolean isGet = false;

	private int intData2;

	private Object data2;

	private Object data3;

	private Object data4;

	/**
	 * Null unless the one-argument constructor or setType supplied a type.
	 */
	public ALXmppEventType getType() {
		return type;
	}

	public void setType(ALXmppEventType type) {
		this.type = type;
	}

	public ALXmppEvent() {
		// Leaves type null and every other field at its declared default.
		super();
	}

	// 构造函数
	public ALXmppEvent(ALXmppEventType type) {
		this.type = type;
	}

	// 设置结果
	public void setBoolean(boolean result) {
		// result starts false, so getBoolean reads false until a producer sets it.
		this.result = result;
	}

	// 获取结果
	public boolean getBoolean() {
		return this.result;
	}

	// 设置响应码
	public void setResponseCode(int responsCode) {
		// The code starts at RESPONSE_OK (0), so an event never given a code reads as RESPONSE_OK.
		this.responsCode = responsCode;
	}

	// 获得响应码
	public int getResponseCode() {
		return responsCode;
	}

	// 设置用户名
	public void setJid(String jid) {
		this.jid = jid;
	}

	// 获得用户名
	public String getJid() {
		return this.jid;
	}

	// 设置密码
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	// 获得密码
	public String getPwd() {
		return this.pwd;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return this.token;
	}

	// 设置错误消息
	public void setErrorMessage(String message) {
		// A null message is ignored and the field starts as "", so getErrorMessage never returns
		// null.
		if (message != null) {
			errorMessage = message;
		}
	}

	// 获得错误消息
	public String getErrorMessage() {
		return errorMessage;
	}

	// 设置消息
	public void setMessage(Message message) {
		// The message is kept by reference, so later changes to it show through getMessage.
		msg = message;
	}

	// 获得消息
	public Message getMessage() {
		return msg;
	}

	// 设置踢线ID
	public void setConflictId(String conflictId) {
		this.conflictId = conflictId;
	}

	// 获得踢线ID
	public String getConflictId() {
		return conflictId;
	}

	public void setCurXmppSessionId(String XmppSessionId) {
		this.curXmppSessionId = XmppSessionId;
	}

	public String getCurXmppSessionId() {
		return this.curXmppSessionId;
	}

	public void setData(Object data) {
		// data holds any object; a reader must cast it to whatever the producer stored.
		this.data = data;
	}

	public Object getData() {
		return this.data;
	}

	public int getIntData() {
		return intData;
	}

	public void setIntData(int intData) {
		// intData, like intData1 and intData2, defaults to 0 when never set, so 0 cannot tell
		// "unset" from a real zero.
		this.intData = intData;
	}

	public String getStrData1() {
		return strData1;
	}

	public void setStrData1(String strData1) {
		this.strData1 = strData1;
	}

	public String getStrData2() {
		return strData2;
	}

	public void setStrData2(String strData2) {
		this.strData2 = strData2;
	}

	public void setStrData3(String strData3) {
		this.strData3 = strData3;
	}

	public String getStrData3() {
		return strData3;
	}

	public String getStrData4() {
		return strData4;
	}

	public void setStrData4(String strData4) {
		this.strData4 = strData4;
	}

	public String getStrData5() {
		return strData5;
	}

	public void setStrData5(String strData5) {
		this.strData5 = strData5;
	}

	public int getIntData1() {
		return intData1;
	}

	public void setIntData1(int intData1) {
		this.intData1 = intData1;
	}

	public Object getData1() {
		return data1;
	}

	public void setData1(Object data1) {
		this.data1 = data1;
	}

	public void setIntData2(int intData2) {
		this.intData2 = intData2;
	}

	public int getIntData2() {
		return intData2;
	}

	public Object getData2() {
		return data2;
	}

	public void setData2(Object data2) {
		this.data2 = data2;
	}

	public Object getData3() {
		return data3;
	}

	public void setData3(Object data3) {
		this.data3 = data3;
	}

	public Object getData4() {
		return data4;
	}

	public void setData4(Object data4) {
		this.data4 = data4;
	}

}
