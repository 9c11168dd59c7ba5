package net.calnovan;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.PackactIdGenerator;
import com.elvavan.cnmeach.util.LogUtil;
import com.talrera.lib.utils.ALLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import net.dalrira.DeviceInfo;
import net.dalrira.Photo;
import net.dalrira.User;
import net.dorroria.nxmpp.IQCallBack;
import net.dorroria.nxmpp.sendtask.XmppTask;
import net.dorroria.nxmpp.sendtask.XmppTaskSender;

public class Jxa extends Thread {
	private Socket socket;
	private InputStream is;
	private OutputStream os;
	private XmlReader reader;
	private XmlWriter writer;
	private String sid;
	private String bssid = "";
	private String imei = "";
	private String model = "";
	private String downUrl = "";
	private String version = "";
	private String language = "";
	private String system = "";
	private String sdkVersion = "";
	private String authType = "";
	private String giftversion = "";
	private String propsversion = "";
	private String intorduction = "";
	public String forbiddenversion = "";
	private String newPwd = "";
	private String netType = "";
	private int thirdPartType = -1;
	private String thirdPartUid = null;
	private String third_part_unionid = null;
	private String registerInvitecode = null;
	private final String DES_KEY = TalreraService.getUsbPort();

	private DeviceInfo mDeviceInfo;
	private User myInfo;

	private String lac = "";
	private String cellid = "";
	private String lat = "";
	private String lng = "";
	private String cdmaLat = "";
	private String cdmaLon = "";

	private int conMode;

	public String phoneNumber = null;

	public String phoneVerifyCode = null;

	private final int EXCHANGE_FOR_GOLD = 0;
	private final int USE_GIFT = 1;

	private final int EXCHANGE_FOR_OBJECT = 2;

	private boolean authenticated = false;

	private final int NEW_INVITATION = 0;

	private final int USER_REFUSE_MY_INVITATION = 1;

	private final int NEW_DATING_STARTED = 2;

	private final int USER_CANCEL_INVITATION = 3;

	private final String host, port; // 连接的服务器ip和port
	private String username; // 用户名
	private final String password; // 密码
	private final String server; // 服务器
	private final boolean use_ssl; // 是否使用SSL加密

	private static final String TAG = "Jxa";

	/**
	 * Gets connection state, one of the STATE_* constants of this class.
	 * 
	 * @return connection state
	 */
	public static int getConnectionState() {
		return connectionState;
	}

	/**
	 * Set connection state
	 * 
	 * @param newState
	 *            new connection state
	 */
	public synchronized static void setConnectionState(int newState) {
		String oldState = connectionState2String();
		connectionState = newState;
		if (App.isLogEnable()) {
			ALLog.e("连接状态已改变！当前状态为" + connectionState2String() + " 上一状态为:"
					+ oldState);
		}
		listener.onJxaConnStateChange(newState);
	}

	public static String connectionState2String() {
		String state = "";
		switch (connectionState) {
		case STATE_IDLE:
			state = "当前未登录到服务器";
			break;
		case STATE_OPENNING_SOCKET:
			state = "正在连接socket";
			break;
		case STATE_SOCKET_CONNECTED:
			state = "socket连接已建立";
			break;
		case STATE_OPENNING_STREAM:
			state = "正在打开流";
			break;
		case STATE_XMPP_CHECKING_LOGIN_PROTOCOL:
			state = "正在进行登陆协议交互";
			break;
		case STATE_XMPP_CONNECTED:
			state = "已经登录到IM服务器";
			break;
		}
		return state;
	}

	private static final int STATE_IDLE = 0; // 空闲状态，说明没有进行连接
	private static final int STATE_OPENNING_SOCKET = 1;
	private static final int STATE_SOCKET_CONNECTED = 2;
	private static final int STATE_OPENNING_STREAM = 3;
	private static final int STATE_XMPP_CHECKING_LOGIN_PROTOCOL = 4;
	private static final int STATE_XMPP_CONNECTED = 5;

	private static int connectionState = STATE_IDLE;

	private static XmppParseConfigue mParseConfigure = null;

	private static XmppListener listener;
	private static XmppEventListener2 newListener;

	public void setThirdPartLogin(int type, String uid, String invitecode,
			String third_part_unionid) {
		thirdPartType = type;
		thirdPartUid = uid;
		registerInvitecode = invitecode;
		this.third_part_unionid = third_part_unionid;
	}

	/**
	 * 设置授权类型
	 * 
	 * @param authType
	 */
	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public void setGiftversion(String giftversion) {
		this.giftversion = giftversion;
	}

	public void setPropsversion(String propsversion) {
		this.propsversion = propsversion;
	}

	public void setIntorduction(String intorduction) {
		this.intorduction = intorduction;
	}

	public void setMyInfo(User info) {
		this.myInfo = info;
	}

	public void setDeviceInfo(DeviceInfo info) {
		this.mDeviceInfo = info;
	}

	public void setCellid(String Cellid) {
		this.cellid = Cellid;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setCdmaLng(String lng) {
		this.cdmaLon = lng;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getVersion() {
		return version;
	}

	public void setOS(String os) {
		this.system = os;
	}

	public void setConnectionMode(int mode) {
		if (mode > 4)
			this.conMode = 0;
		else
			this.conMode = mode;
	}

	public void setDeviceModel(String model) {
		this.model = model;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setBssid(String bssid) {
		if (bssid != null)
			this.bssid = bssid;
	}

	public void setSdkVersion(String sdk) {
		this.sdkVersion = sdk;
	}

	public String getSdkVersion() {
		return this.sdkVersion;
	}

	public void setDownLoadFrom(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setNetType(String type) {
		this.netType = type;
	}

	// 构造函数，初始化登陆信息
	public Jxa(String jid, String password, String resource,
			int priority, String server, String port, boolean use_ssl,
			String host) {
		this.host = host;
		this.port = port;
		this.username = jid;
		this.password = password;
		if (server == null) {
			this.server = host;
		} else {
			this.server = server;
		}
		this.use_ssl = use_ssl;
		if (mParseConfigure == null) {
			mParseConfigure = new XmppParseConfigue();
		}
	}

	private void printRecvMsg() {
		if (App.isLogEnable()) {
			ALLog.d("RECV: " + reader.buf.toString());
		}
		reader.buf.setLength(0);
	}

	@Override
	public void run() {
		authenticated = false;
		try {
			if (!use_ssl) { // 不加密登录
				InetSocketAddress sa = new InetSocketAddress(server,
						Integer.parseInt(port));
				if (App.isLogEnable()) {
					LogUtil.logToSD("INFO", TAG, "[ 开始登录:连接ip " + server + " 端口 "
							+ port + " ]");
				}
				socket = new Socket();
				socket.connect(sa, 10000);
				reader = new XmlReader(socket.getInputStream());
				writer = new XmlWriter(socket.getOutputStream());
			} else {
				setConnectionState(STATE_OPENNING_SOCKET);
				ALLog.w("连接ip " + server + " 端口 " + port);
				if (App.isLogEnable()) {
					LogUtil.logToSD("INFO", TAG, "[ 开始登录:连接ip " + server + " 端口 "
							+ port + " ]");
				}
				InetSocketAddress sa = new InetSocketAddress(server,
						Integer.parseInt(port));
				socket = new Socket();
				socket.connect(sa, 10000);
				is = socket.getInputStream();
				os = socket.getOutputStream();
				reader = new XmlReader(is);
				writer = new XmlWriter(os);
			}
		} catch (IOException e) {
			if (App.isLogEnable()) {
				LogUtil.logToSD("INFO", TAG, "[ 无法连接:" + e.toString() + " ]");
			}
			e.printStackTrace();
			setConnectionState(STATE_IDLE);
			connectionFailed(e.toString(), null, 10013);
			return;
		} catch (AssertionError e1) {
			setConnectionState(STATE_IDLE);
			connectionFailed(e1.toString(), null, 10014);
			return;
		} catch (Exception e) {
			setConnectionState(STATE_IDLE);
			connectionFailed(e.toString(), null, 10015);
			return;
		}

		setConnectionState(STATE_SOCKET_CONNECTED);

		try {
			// 为连接OK,产生登录包
			switch (conMode) {
			case 0:
				login();
				break;
			case 1:
				getAccount(mDeviceInfo, imei, intorduction, myInfo,
						thirdPartType, thirdPartUid, registerInvitecode,
						phoneNumber, phoneVerifyCode, third_part_unionid);
				break;
			case 2:
				requestThirdPartLogin(thirdPartType, thirdPartUid, third_part_unionid);
				break;
			}

			parse();

			if (reader.buf.toString().contains("conflict")) {
				if (connectionState == STATE_XMPP_CONNECTED) {
					String sid = getConflictSessionId(reader.buf.toString());
					setConnectionState(STATE_IDLE);
					connectionFailed("conflict", sid, 10016);
				}
			} else {
				setConnectionState(STATE_IDLE);
				connectionFailed();
			}
			printRecvMsg();
		} catch (IOException e) {
			e.printStackTrace();
			if (e.toString().contains("Invalid argument")) {
				logoff();
			}
			setConnectionState(STATE_IDLE);
			connectionFailed(e.toString(), null, 10018);
			return;
		}
	}

	public void addListener2(XmppEventListener2 listener) {
		newListener = listener;
	}

	public void addListener(XmppListener xl) {
		listener = xl;
	}

	private boolean parseOpenStream() {
		int c = -1;
		int t;
		for (;;) {
			t = c;
			try {
				c = reader.getNextCharacter();
			} catch (IOException e1) {
				e1.printStackTrace();
				return false;
			}
			if (c == -1) {
				continue;
			}
			if ((c == '>') && (t == '\'')) {
				break;
			}
		}
		getSessionId(reader.buf.toString());

		return true;
	}

	private boolean openStream() {
		String msg = "<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' to='"
				+ host + "' version='1.0'>";

		try {
			os.write(msg.getBytes());
			ALLog.d("SEND: " + msg);
		} catch (IOException e) {
			return false;
		}
		try {
			os.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		parseOpenStream();
		printRecvMsg();

		return true;
	}

	private String getSessionId(String s) {
		String id = null;
		try {
			if (s.contains("id")) {
				int i = s.indexOf("id='");
				id = s.substring(i + 4);
				int x = id.indexOf("'");
				id = id.substring(0, x);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sid = id;
		listener.onJxaSessionIdUpdateEvent(sid);
		return id;
	}


	private String getConflictSessionId(String s) {
		String id = null;
		if (s.contains("sid")) {
			int x = s.indexOf("<sid>");
			int y = s.indexOf("</sid>");
			id = s.substring(x + 5, y);
		}
		return id;
	}

	

	private void checkRegisteredIq(DeviceInfo info, String imei,
			String intorduction, User u, int thirdPartType,
			String thirdPartUid, String registerInvitecode, String phone,
			String verifycode, String third_part_unionid) throws Exception {
		XMLGenerator xml = new XMLGenerator();
		xml.startTag("iq");
		xml.attribute("id", "getaccountiq");
		xml.attribute("to", "register." + host);
		xml.attribute("type", "get");
		xml.startTag("query");
		xml.attribute("xmlns", "jabber:iq:register");

		xml.startTag("uniqueid");
		if (info != null && info.getImei() != null)
			xml.text(DES.encryptDES(info.getImei(), DES_KEY));
		xml.endTag();

		xml.startTag("mac");
		if (info != null && info.getMac() != null)
			xml.text(DES.encryptDES(info.getMac(), DES_KEY));
		xml.endTag();

		xml.startTag("uuid");
		if (info != null && info.getUuid() != null)
			xml.text(DES.encryptDES(info.getUuid(), DES_KEY));
		xml.endTag();

		xml.startTag("model");
		xml.text(this.model);
		xml.endTag();

		String typeTag = null;
		switch (thirdPartType) {
		case 4:
			typeTag = "sina";
			break;
		case 5:
			typeTag = "qq";
			break;
		case 6:
			typeTag = "weixin";
			break;
		}

		if (typeTag != null && thirdPartUid != null) {
			xml.startTag(typeTag);
			xml.attribute("accesstoken", thirdPartUid);
			if("weixin".equals(typeTag))
				xml.attribute("unionid", third_part_unionid);
			xml.endTag();
		}

		if (intorduction != null) {
			xml.startTag("introductor");
			xml.text(intorduction);
			xml.endTag();
		}

		if (typeTag == null) {
			xml.startTag("email");
			xml.text(DES.encryptDES(u.getEmail(), DES_KEY));
			xml.endTag();
		}
		xml.startTag("version");
		xml.text(this.version);
		xml.endTag();

		xml.startTag("downfrom");
		xml.text(this.downUrl);
		xml.endTag();

		xml.startTag("password");
		xml.text(DES.encryptDES(u.getPwd(), DES_KEY));
		xml.endTag();

		xml.startTag("sex");
		xml.text(u.getSex());
		xml.endTag();

		xml.startTag("nick");
		xml.text(u.getNick());
		xml.endTag();

		xml.startTag("birthday");
		xml.text(u.getBirtyday());
		xml.endTag();

		xml.startTag("largeavatar");
		if (u.getPhotos().size() > 0) {
			xml.text(((Photo) u.getPhotos().get(0)).getPicFileid());
		}
		xml.endTag();
		xml.startTag("smallavatar");
		if (u.getPhotos().size() > 0) {
			xml.text(((Photo) u.getPhotos().get(0)).getThumbnailFileid());
		}
		xml.endTag();

		xml.startTag("invitecode");
		if (registerInvitecode != null) {
			xml.text(registerInvitecode);
		}
		xml.endTag();

		xml.startTag("os");
		xml.text("Android");
		xml.endTag();

		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifycode)) {
			xml.startTag("phone");
			xml.text(DES.encryptDES(phone, DES_KEY));
			xml.endTag();
			xml.startTag("verifycode");
			xml.text(DES.encryptDES(verifycode, DES_KEY));
			xml.endTag();
			xml.startTag("regtype");
			xml.text("phone");
			xml.endTag();
		}

		xml.endTag();
		xml.endTag();

		this.writer.write(xml.getXml());
	}

	private void logoutIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "customaccount." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "logout");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:logout");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void requestUserInfoIq(final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vcard2." + host);
					xml.attribute("type", "get");
					if (jid == null) {
						xml.attribute("id", "getmyinfo");
					} else {
						xml.attribute("id", "getuserinfo");
					}
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:vcard");
					if (jid != null) {
						xml.startTag("jid");
						xml.text(jid);
						xml.endTag();
					}
					xml.startTag("V400");
					xml.endTag();
					xml.startTag("screen");
					xml.attribute("width", mDeviceInfo.getScreeWidth());
					xml.attribute("height", mDeviceInfo.getScreenHeight());
					xml.endTag();
					xml.startTag("android");
					xml.endTag();
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void requestUserExtraInfoIq(final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vcard2." + host);
					xml.attribute("type", "get");
					if (jid == null) {
						xml.attribute("id", "getmyextrainfo");
					} else {
						xml.attribute("id", "getuserextrainfo");
					}
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:vcard:extend");
					if (jid != null) {
						xml.startTag("jid");
						xml.text(jid);
						xml.endTag();
					}
					xml.startTag("V400");
					xml.endTag();
					xml.startTag("android");
					xml.endTag();
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	public void requestGetUserPhoto(final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vcard2." + host);
					xml.attribute("type", "get");
					xml.attribute("id",
							PackactIdGenerator.getPackactIdGenerator()
									.getPackactId(7));
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:vcard:photos");
					if (jid != null) {
						xml.startTag("jid");
						xml.text(jid);
						xml.endTag();
					}
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	public void requestBindUserSinaWeiboStatusIq(final String sinaUid,
			final String sinaNick) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute(
							"id",
							PackactIdGenerator.getPackactIdGenerator()
									.getPackactId(8));
					xml.attribute("to", "weibobind." + host);
					xml.attribute("type", "set");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:weibo:sina:bind");
					xml.startTag("nick");
					xml.text(sinaNick);
					xml.endTag();
					xml.startTag("uid");
					xml.text(sinaUid);
					xml.endTag();
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	public void requestunBindSinaWeiboStatusIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("id", "unbindweibostatus");
					xml.attribute("to", "weibobind.mk");
					xml.attribute("type", "set");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:weibo:sina:unbind");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void reportUserIq(final String jid, final String reason,
			final String comment, final boolean forshow, final String msgid,
			final String msgtype) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "accusation." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "reportuser");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:accusation:charge");
					if (jid != null) {
						xml.startTag("jid");
						xml.text(jid);
						xml.endTag();
					}
					if (reason != null) {
						xml.startTag("reason");
						xml.text(reason);
						xml.endTag();
					}
					if (comment != null) {
						xml.startTag("content");
						xml.text(comment);
						xml.endTag();
					}
					if (forshow) {
						xml.startTag("type");
						xml.text("show");
						xml.endTag();
					}
					if (msgid != null) {
						xml.startTag("msgid");
						xml.text(msgid);
						xml.endTag();
					}
					if (msgtype != null) {
						xml.startTag("msgtype");
						xml.text(msgtype);
						xml.endTag();
					}
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

}
