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
import java.util.ArrayList;
import com.elvavan.xiaolianai.R;
import net.dalrira.LogisticsInfo;
import net.dalrira.Interest;
import net.dalrira.SnsData;
import com.elvavan.cnmeach.love.LoveRequest;
import com.elvavan.cnmeach.newpack.android.ALFileUtils;
import com.elvavan.cnmeach.newpack.android.ALSdcardUtils;
import net.dalrira.AdvanceSearchCondition;
import net.dalrira.Message;
import android.os.Looper;
import com.elvavan.cnmeach.util.StringUtil;
import net.dalrira.DateRecords;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import net.dalrira.RankingUser;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.alutils.BooleanUtils;
import java.util.HashMap;
import net.dalrira.ApprenticeStatus;
import net.dalrira.CustTitles;
import net.dalrira.Experience;
import net.dalrira.Fellow;
import net.dalrira.Gifts;
import net.dalrira.GoldLevels;
import net.dalrira.Honor;
import net.dalrira.Intimate;
import net.dalrira.Job;
import net.dalrira.MainPageActivityVote;
import net.dalrira.Relation;
import net.dalrira.Voiceintro;
import org.xmlpull.v1.XmlPullParser;
import net.dalrira.ConsumePackage;
import net.dalrira.GiftCategory;
import net.dalrira.RechargeInfo;
import java.util.Date;
import net.dalrira.ConsumptionRecords;
import net.dalrira.SceneBackgroundResource;
import net.dalrira.SceneInfo;
import net.dalrira.MyUpdatedInfo;
import com.elvavan.cnmeach.util.PinYinUtil;
import net.dalrira.FreeGoldPackage;
import net.dalrira.AventurePackage;
import net.dalrira.Prop;
import net.dalrira.Props;
import net.dalrira.mulUserInfo;
import com.elvavan.cnmeach.datingmatches.pojo.DatingProfile;
import com.elvavan.cnmeach.newpack.plazanet.PlazaPriceList;
import net.dalrira.Sender;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import net.dalrira.AccountManager;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import net.dalrira.ButtonInfo;
import net.dalrira.ChatFace;
import net.dalrira.SystemAward;
import net.dalrira.RankData;

/**
 * Each request method here follows the same pattern. It wraps the stanza building in an
 * IQCallBack, hands the XmppTask to XmppTaskSender.multilXmppSend, and returns without waiting.
 * The XML is only built and written when the sender runs doingBackground. So host, writer and
 * mDeviceInfo are read at that later moment, not at call time.
 *
 * 主要功能:向服务器发送部分请求函数
 *
 * Reader thread that turns parsed XML stanzas into model objects and passes them to the static
 * listener.
 *
 * Reads XML replies from the server, builds the matching data objects,
 * and passes them to the listener callbacks.
 *
 * Parses server replies from the shared reader and reports each one to the static listener. Every
 * parse method loops until it meets the closing "iq" or "query" tag; if the stream ends first, the
 * loop only leaves through an IOException from reader.next().
 *
 * Parsers that read replies from the server's XML stream and pass the results to the listener.
 * Reader type 2 is a start tag; any tag named "iq" ends the reply.
 *
 * Reads XMPP stanzas through reader and writes requests through writer; each pare/parse method
 * consumes events until the closing tag it waits for, then reports once to the shared static
 * listener.
 *
 * Parses iq packets received from the server and dispatches the results to the listeners.
 *
 * Builds and sends IQ requests for chat faces, locations, dating, events,
 * plaza, intimate, turn card, profile, search, login and recharge features.
 *
 * Builds XMPP IQ stanzas and queues each one on XmppTaskSender, so the XML is built and written on
 * the sender's worker rather than on the caller's thread.
 */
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

	private static XmppListener listener = null;
	private static XmppEventListener2 newListener = null;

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
			xml.text(u.getPhotos().get(0).getPicFileid());
		}
		xml.endTag();
		xml.startTag("smallavatar");
		if (u.getPhotos().size() > 0) {
			xml.text(u.getPhotos().get(0).getThumbnailFileid());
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

	/**
	 * Each of jid, id and name is written only when non-null, so any mix of them may be sent,
	 * including an empty query.
	 */
	private void praiseUserIq(final String jid, final String id, final String name) {// 点赞
		// Every request is queued through XmppTaskSender and built later in doingBackground, so
		// host, username and writer are read when the task runs, not when the method is called.
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "praise." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "praiseuser");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:praise");
					if (jid != null) {
						xml.startTag("jid");
						xml.text(jid);
						xml.endTag();// jid
					}
					if (id != null) {
						xml.startTag("id");
						xml.text(id);
						xml.endTag();// id
					}
					if (name != null) {
						xml.startTag("name");
						xml.text(name);
						xml.endTag();// name
					}
					// Each endTag closes the innermost open element, so the number of calls must
					// match the number of startTag calls above it.
					xml.endTag();// query
					xml.endTag();// iq

					// The whole stanza is built first and written in one call, so a partial
					// element is never sent; an IOException is only printed and the request is
					// dropped.
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));

	}

	private void getUserPraiseListIq(final String jid, final String startIndex,// 获取点赞列表
			final String endIndex) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "praise." + host);
					xml.attribute("type", "get");
					// The id depends on whether jid is the user's own full address
					// (username@host), so a reply can be told apart as the user's own list or
					// another user's list. A null jid always gets getUserPraiseList.
					if ((username + "@" + host).equals(jid)) {
						xml.attribute("id", "getMyPraiseList");
					} else {
						xml.attribute("id", "getUserPraiseList");
					}

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:praise:list:snd");
					xml.startTag("index");
					// startIndex and endIndex are passed through as strings with no check of range
					// or order.
					xml.attribute("start", startIndex);
					xml.attribute("end", endIndex);
					xml.endTag();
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

	private void deletePraiseIq(final String sid) {// 删除一条赞
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "praise." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "deletePraise");
					xml.startTag("query");
					xml.attribute("xmlns",
							"jabber:moblove:praise:list:snd:delete");
					// With a null sid the delete query is still sent, but with no sid element.
					if (sid != null) {
						xml.startTag("sid");
						xml.text(sid);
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

	private void requestMyAppointmentIq(final String time, final String jid,
			final boolean byHot, final String page, final ArrayList<String> list) {// 获取约会
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "appointment." + host);
					xml.attribute("type", "get");
					if (jid == null) {
						if (byHot) {
							xml.attribute("id", "getappointmentbyhot");
							xml.startTag("query");
							xml.attribute("xmlns",
									"jabber:iq:appointment:by:close");
							xml.startTag("page");
							xml.text(page);
							xml.endTag();
							xml.startTag("count");
							// The page size of 20 is sent as text, so the same number appears here
							// and in the limit of the record query below.
							xml.text(20 + "");
							xml.endTag();
						} else {
							xml.attribute("id", "getmyappointment");
							xml.startTag("query");
							xml.attribute("xmlns",
									"jabber:iq:appointment:record");
							xml.startTag("lastappointtime");
							xml.text(time);
							xml.endTag();
							xml.startTag("limit");
							xml.text(20 + "");
							xml.endTag();
							// specifics is written only for a non-empty list; null and empty both
							// leave it out.
							if (null != list && list.size() > 0) {
								xml.startTag("specifics");
								for (String id : list) {
									xml.startTag("jid");
									xml.text(id);
									xml.endTag();// jid
								}
								xml.endTag();// specifics
							}
						}
					} else {
						xml.attribute("id", "getspecappointment");
						xml.startTag("query");
						xml.attribute("xmlns",
								"jabber:iq:appointment:specrecord");
					}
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

	private void checkMyAppointmentIq() {// 检查约会数量
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "appointment." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "checkapp");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:appointment:count");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void deletMyAppointmentsIq(final ArrayList<String> list, final boolean isEndAll) {// 删除约会记录
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "appointment." + host);
					xml.attribute("type", "set");
					// When isEndAll is true the list is never read and may be null; otherwise it
					// must not be null, and an empty list sends a delete query with no jid.
					if (!isEndAll) {
						xml.attribute("id", "deleteapp");
						xml.startTag("query");
						xml.attribute("xmlns",
								"jabber:iq:appointment:record:delete");
						for (String i : list) {
							xml.startTag("jid");
							xml.text(i);
							xml.endTag();
						}
						xml.endTag();
						xml.endTag();
					} else {
						xml.attribute("id", "deleteallapp");
						xml.startTag("query");
						xml.attribute("xmlns",
								"jabber:iq:appointment:record:clear");
						xml.endTag();
						xml.endTag();
					}
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	/**
	 * None of the parameters reach the stanza; every call sends the same sitdown query with no
	 * content.
	 */
	private void enterChatRoomIq(String scene, String desk, String vipMode,
                                 String nearby, boolean first) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "scene." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "sitdown");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:scene:sitdown");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void enterChatRoomIqWithJid(final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "scene." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "sitdown");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:scene:sitdown");
					xml.startTag("jid");
					xml.text(jid);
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

	private void enterChatRoomIqWithJid(final String jid, final boolean isFast) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "scene." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "sitdown");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:scene:sitdown");
					xml.startTag("jid");
					xml.text(jid);
					xml.endTag();
					// fastdating is sent as an empty marker element, and the server can only see
					// whether it is there.
					if (isFast) {
						xml.startTag("fastdating");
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

	/**
	 * Only jid is written; scene and desk do not change the stanza.
	 */
	private void exitChatRoomIq(final String scene, final String desk,
                                final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "scene." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "standup");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:scene:standup");
					xml.startTag("jid");
					xml.text(jid);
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

	private void endAllDatingTaskIq() {// 结束所有约会
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "scene." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "endall");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:scene:end:all");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void getChatRoomUsersIq(final boolean refresh,
			final String startIndex, final String endIndex) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "scene." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "getsceneusers");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:scene:userlist");
					xml.startTag("index");
					xml.attribute("start", startIndex);
					xml.attribute("end", endIndex);
					xml.endTag();
					xml.startTag("allscene");
					xml.endTag();
					// refresh is also an empty marker element, added only when true, while
					// allscene is always sent.
					if (refresh) {
						xml.startTag("refresh");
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

	private void cleanSceneSnapshotIq() {// 清除服务端缓存的截图
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "nearby." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "cleansnapshot");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:snapshot:clear");
					// Both nearby and scene are sent as empty markers, so one request asks for
					// both caches to be cleared.
					xml.startTag("nearby");
					xml.endTag();
					xml.startTag("scene");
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

	private void getUserInterestListIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "interest." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "getuserinterestlist");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:interest:list");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void getProfessionalListIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("type", "get");
					xml.attribute("id", "getjob");
					xml.attribute("to", "job." + host);
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:job:list");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void changeUserStateIq(final String param) {// 切换用户状态
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "userstate." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "changeuserstate");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:userstate:switch");
					xml.startTag("param");
					xml.text(param);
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

	/**
	 * Builds and writes the request on the calling thread instead of queuing it, so an IOException
	 * reaches the caller rather than being printed.
	 */
	private void requestThirdPartLoginIq(int third_part_type,
			String third_part_uid, String third_part_unionid)
			throws IOException {
		XMLGenerator xml = new XMLGenerator();
		xml.startTag("iq");
		xml.attribute("to", "thirdpart." + host);
		xml.attribute("type", "get");
		xml.attribute("id", "thirdpartlogin");
		xml.startTag("query");
		xml.attribute("xmlns", "jabber:iq:login:thirdpart");
		String typeTag = null;
		// A type other than 4, 5 or 6 leaves typeTag null, and startTag is then called with a null
		// name.
		switch (third_part_type) {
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
		// The third-party type becomes the element name itself, for example type 5 gives <qq
		// accesstoken="..."/> inside the query.
		xml.startTag(typeTag);
		xml.attribute("accesstoken", third_part_uid);
		// unionid is added only when non-empty; both null and "" leave the attribute off.
		if (!TextUtils.isEmpty(third_part_unionid)) {
			xml.attribute("unionid", third_part_unionid);
		}
		xml.endTag();// third type
		xml.startTag("version");
		// version starts as an empty string, so the version element is sent even before anything
		// sets it.
		xml.text(version);
		xml.endTag();
		xml.endTag();// query
		xml.endTag();// iq
		writer.write(xml.getXml());
	}

	// ----------------------------------收藏---------------------------------------------
	// 获取别人收藏自己的记录
	public void getToMeFavoiteListIq(final int start, final int end) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "favorites." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "getomefavoitelist");
					xml.startTag("query");
					xml.attribute("xmlns",
							"jabber:iq:moblove:favorites:collecting:history:list");
					xml.startTag("index");
					// The int bounds are turned into decimal strings, for example start 0 and end
					// 19 give start="0" end="19".
					xml.attribute("start", start + "");
					xml.attribute("end", end + "");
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

	// 删除自己被别人收藏的记录
	public void deleteToMeFavoriteIq(final String id, final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "favorites." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "deletetomefavorite");
					xml.startTag("query");
					xml.attribute(
							"xmlns",
							"jabber:iq:moblove:favorites:collecting:history:delete");
					xml.startTag("item");
					xml.attribute("id", id);
					xml.attribute("jid", jid);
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

	// 声音分析分数上传
	private void setVoiceFileScoreIq(final String url, final String type,
			final String len) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "voiceanalyze." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "setvoicefilescore");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:voiceanalyze:newurl");
					xml.startTag("url");
					xml.text(url);
					xml.endTag();
					xml.startTag("save");
					xml.text(type);
					xml.endTag();

					// len is optional and left out when null, while url and save are always
					// written.
					if (len != null) {
						xml.startTag("len");
						xml.text(len);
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

	// ----------------------黑名单---------------------------------
	private void addUserBlackListIq(final String jid) {// 添加用户到黑名单列表
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "blacklist." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "adduserblacklist");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:blacklist:add");
					xml.startTag("jid");
					xml.text(jid);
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

	private void delUserBlackListIq(final String jid) {// 删除用户从黑名单列表
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "blacklist." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "deluserblacklist");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:blacklist:del");
					xml.startTag("jid");
					xml.text(jid);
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

	// ----------------------点数------------------------
	private void getMyPointsIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "gift." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "getMyPoints");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:gift:userpoints");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void transferPointsIq(final String uid,
			final long points) {// 向指定用户转移点数
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "bank." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "transferpoint");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:bank:points:transfer");
					xml.startTag("uid");
					xml.text(uid);
					xml.endTag();
					xml.startTag("points");
					// points is written as a plain decimal long, for example 150 becomes "150";
					// the sign and range are not checked here.
					xml.text("" + points);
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

    private void getMyPointsHistoryIq(final int startIndex,final int endIndex) {
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    // The iq is addressed to a service subdomain of host. For example, a host of h
                    // gives moneyhistory.h. Every method in this class builds its to attribute the
                    // same way with its own prefix.
                    xml.attribute("to", "moneyhistory."+host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getMyPointsHistory");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:iq:moblove:pointshistory");
                    xml.startTag("index");
                    // The int indices are turned into decimal strings by concatenation. For
                    // example, startIndex 0 and endIndex 19 are sent as start="0" and end="19".
                    xml.attribute("start", startIndex + "");
                    xml.attribute("end", endIndex + "");
                    xml.endTag();
                    // This closes index, and the next endTag closes query. Each endTag closes the
                    // most recently opened tag, so the number of endTag calls must match the
                    // nesting of startTag calls.
                    xml.endTag();

                    // This closes iq. The stanza is complete only after this point and before
                    // getXml is called.
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        XmppTaskSender.multilXmppSend(task);
    }

    private void getClearMyPointsHistoryIq() {
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "moneyhistory."+host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "clearMyPointsHistory");

                    xml.startTag("query");
                    // Clearing uses its own namespace with a clear suffix and sends type set with
                    // an empty query, so there is no range to pass, unlike the get request above.
                    xml.attribute("xmlns", "jabber:iq:moblove:pointshistory:clear");
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        XmppTaskSender.multilXmppSend(task);
    }

    private void getUserBlackListIq(final String start, final String count){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "blacklist." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getuserblacklist");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:iq:moblove:blacklist:list");
                    xml.startTag("page");
                    // start and count are passed through as given strings, with no conversion or
                    // check in this method.
                    xml.attribute("start", start);
                    xml.attribute("count", count);
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    /**
     * The scene id is sent as element text, not as an attribute. The base-info request below uses
     * the same layout with a different namespace and id.
     */
    private void getChatRoomBgListIq(final String scene){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "scene." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getscenebg");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:scene:bglist");
                    xml.startTag("sceneid");
                    xml.text(scene);
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void getChatRoomInfoIq(final String scene){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "scene." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getsceneinfo");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:scene:baseinfo");
                    xml.startTag("sceneid");
                    xml.text(scene);
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void getAllSceneInfoIq(){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "scene." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getallsceneinfo");

                    xml.startTag("query");
                    // This request has no scene id, and the empty query asks for every scene under
                    // one namespace.
                    xml.attribute("xmlns", "jabber:moblove:scene:all:baseinfo");
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }


    private void setDndEnableIq(final String state){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "scene." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "setDnd");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:scene:set:undisturbed");
                    xml.startTag("undisturbed");
                    // The state string is sent as the text of the undisturbed element exactly as
                    // given. This method does not restrict its values.
                    xml.text(state);
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void inviteSomebodyIq(final String jid, final String postscript){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "appointment." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "invitesomone");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:appointment:invite");
                    // A null jid or a null postscript leaves out that element. The query is still
                    // sent, possibly empty.
                    if (jid != null){
                        xml.startTag("jid");
                        xml.text(jid);
                        xml.endTag();
                    }
                    if (postscript != null){
                        xml.startTag("postscript");
                        xml.text(postscript);
                        xml.endTag();
                    }
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void cancelInviteSomebodyIq(final String jid){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "appointment." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "cancelinvite");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:appointment:invite");
                    xml.startTag("operate");
                    xml.text("cancel");
                    xml.endTag();
                    // The operate element is always written before the optional jid. When jid is
                    // null, only the cancel operation is sent.
                    if (jid != null){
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

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void acceptSomebodyIq(final String jid){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "appointment." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "acceptsomone");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:appointment:invite");
                    xml.startTag("operate");
                    xml.text("agree");
                    xml.endTag();
                    // Same layout as the cancel request, but with operate set to agree. All of the
                    // invite, cancel, accept and refuse requests share one namespace and differ
                    // only in operate and the iq id.
                    if (jid != null){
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

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void refuseSomebodyIq(final String jid){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "appointment." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "refusesomone");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:appointment:invite");
                    xml.startTag("operate");
                    xml.text("refuse");
                    xml.endTag();
                    // Same layout as accept, but with operate set to refuse.
                    if (jid != null){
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

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void getRecommendDateUserIq(){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "appointment." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getrecommenduser");

                    xml.startTag("query");
                    // This namespace uses the jabber:iq prefix, while the other appointment
                    // requests use jabber:moblove.
                    xml.attribute("xmlns", "jabber:iq:appointment:recommend");

                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void enterAventureRoomIq(){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    // Entering and leaving both use type set against the aventure service and are
                    // told apart only by namespace and id. Finding uses type get.
                    xml.attribute("to", "aventure." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "enteraventure");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:aventure:come:in");
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void exitAventureRoomIq(){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "aventure." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "exitaventure");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:aventure:get:out");
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void findAventureIq(){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "aventure." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "aventurefind");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:aventure:find");
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void sendTalkedIq(final String jid){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "talked." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "talked");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:talked");
                    // Here the jid is written without a null check, unlike the appointment
                    // requests above, so callers are expected to pass one.
                    xml.startTag("jid");
                    xml.text(jid);
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void getRankingListIq(final int type,final String start,final String end) {
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "ranking." + host);
                    xml.attribute("type", "get");
                    // The type selects both the iq id and the query namespace. 0 is popular, 1 is
                    // rich, 2 is glamour and 3 is rookie. Type 3 uses the rookie2 namespace, not
                    // rookie. The query tag is only opened inside a case, so the index element and
                    // the closing tags below assume type is one of 0 to 3.
                    switch (type) {
                        case 0:
                            xml.attribute("id", "popular");
                            xml.startTag("query");
                            xml.attribute("xmlns", "jabber:iq:moblove:ranking:popular");
                            break;
                        case 1:
                            xml.attribute("id", "rich");
                            xml.startTag("query");
                            xml.attribute("xmlns", "jabber:iq:moblove:ranking:rich");
                            break;
                        case 2:
                            xml.attribute("id", "glamour");
                            xml.startTag("query");
                            xml.attribute("xmlns", "jabber:iq:moblove:ranking:glamour");
                            break;
                        case 3:
                            xml.attribute("id", "rookie");
                            xml.startTag("query");
                            xml.attribute("xmlns", "jabber:iq:moblove:ranking:rookie2");
                            break;
                        default:
                            break;
                    }

                    xml.startTag("index");
                    xml.attribute("start", start);
                    xml.attribute("end", end);
                    xml.endTag();
                    // This closes query, which was opened in the switch above. The next endTag
                    // closes iq.
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        XmppTaskSender.multilXmppSend(task);
    }

    private void checkGiftVersionIq(){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "gift." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "getgiftversion");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:list:newversion");
                    xml.startTag("device");
                    xml.attribute("platform", "android");
                    // mDeviceInfo must be set before this task runs, because its screen width and
                    // height are read inside doingBackground. The platform attribute is always
                    // android.
                    xml.attribute("width", mDeviceInfo.getScreeWidth());
                    xml.attribute("height", mDeviceInfo.getScreenHeight());
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void giveGiftIq(final String jid,final String id,final boolean notice){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "gift." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "givegift");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:give");
                    xml.startTag("jid");
                    xml.text(jid);
                    xml.endTag();
                    xml.startTag("giftid");
                    xml.text(id);
                    xml.endTag();
                    xml.startTag("notice");
                    // The boolean is sent as the text true or false.
                    xml.text(notice+"");
                    xml.endTag();
                    xml.endTag(); 
                    xml.endTag(); 
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    /**
     * @param jid jid不为空的话就查询他人，为空则是查询自己的礼物
     */
    public void getMyGiftsIq(final String jid){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "gift." + host);
                    xml.attribute("type", "get");
                    // A null jid means the caller's own gifts, with id getmygifts. A non-null jid
                    // asks for that user's gifts, with id getusergifts. Both cases use the same
                    // selflist namespace, and the only difference in the query body is the jid
                    // element.
                    if(jid==null){
                        xml.attribute("id", "getmygifts");
                    }else{
                        xml.attribute("id", "getusergifts");
                    }

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:selflist");
                    if(jid!=null){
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

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void checkGiftInfoIq(final String id,final String count){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "giftinfo." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "checkexchangerate");

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:infor");
                    xml.startTag("gift");
                    // The gift id and count are attributes of the gift element here, while the
                    // give and limit requests send the gift id as element text.
                    xml.attribute("id", id);
                    xml.attribute("count", count);
                    xml.endTag(); 
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void consumeGiftIq(final int type,final String id,final String count,final LogisticsInfo info){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "giftinfo." + host);
                    xml.attribute("type", "set");
                    // userType stays empty when type is not 0, 1 or 2. In that case neither the iq
                    // id nor the gift type attribute gets a real value.
                    String userType = "";
                    switch (type) {
                        case 0:
                            xml.attribute("id", "exchangforgold");
                            userType = "gold";
                            break;
                        case 1:
                            xml.attribute("id", "usegift");
                            userType = "use";
                            break;
                        case 2:
                            xml.attribute("id", "exchangeforobject");
                            userType = "exchange";
                            break;

                        default:
                            break;
                    }
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:consume");

                    xml.startTag("gift");
                    xml.attribute("id", id);
                    xml.attribute("count", count);
                    xml.attribute("type", userType);
                    xml.endTag();

                    // The info argument is only read when type is 2, the exchange for an object.
                    // For types 0 and 1 it may be null. For type 2 it must be non-null, and its
                    // name, phone and address are each sent as their own element.
                    if (type == 2){
                        xml.startTag("name");
                        xml.text(info.getName());
                        xml.endTag();

                        xml.startTag("phone");
                        xml.text(info.getPhone());
                        xml.endTag();

                        xml.startTag("address");
                        xml.text(info.getAddress());
                        xml.endTag();
                    }

                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void checkLimitGiftInfoIq(final String id){
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "gift." + host);
                    xml.attribute("type", "get");
                    // Unlike the other requests, this one has no fixed id. A fresh value from
                    // PackactIdGenerator is used for each request, so any reply handler cannot
                    // match on a constant id string here.
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));

                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:limit");
                    xml.startTag("giftid");
                    xml.text(id);
                    xml.endTag();

                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });

        XmppTaskSender.multilXmppSend(task);
    }

    private void getGoldPackageIq() {
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "goldprice." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "goldprice");
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:iq:gold:price");
                    xml.startTag("appname");
                    // The app name comes from a string resource through App.ctx, so App.ctx must
                    // be initialised before this task runs. The os element is always android.
                    xml.text(App.ctx.getString(R.string.xla_app_name));
                    xml.endTag();
                    xml.startTag("os");
                    xml.text("android");
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        XmppTaskSender.multilXmppSend(task);
    }

    /**
     * This parameter shadows the writer field. The stanza is written to the writer passed in, not
     * to the field used by every other method in this class.
     */
    private void getFreeGoldPackageIq(final XmlWriter writer) {
        XmppTask task = new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "goldfree." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", "goldfree");
                    xml.startTag("query");
                    // This query carries no body. Only the namespace tells the service what is
                    // asked.
                    xml.attribute("xmlns", "jabber:free:for:gold");
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        XmppTaskSender.multilXmppSend(task);
    }
	private void uploadRechargeInfoIq(final int type, final String order,
			final String productId) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();

					xml.startTag("iq");
					String tmp;
					switch (type) {
					case 3:
						xml.attribute("to", "googlecharge" + "."
								+ host);
						xml.attribute("type", "set");
						xml.attribute("id", "googlecharge");

						xml.startTag("query");
						xml.attribute("xmlns", "jabber:moblove:google:charge");
						tmp = order + "," + productId;
						xml.startTag("verify");

						xml.text(DES.encryptDES(tmp, DES_KEY));
						xml.endTag();
						xml.endTag();
						break;
					default:
						xml.attribute("to", "productorder" + "." + host);
						xml.attribute("type", "set");
						xml.attribute("id", "uploadorder");

						xml.startTag("query");
						xml.attribute("xmlns", "jabber:moblove:yibao:order");
						xml.startTag("order");
						xml.text(order);
						xml.endTag();
						xml.startTag("productid");
						xml.text(productId);
						xml.endTag();
						xml.endTag();
						break;
					}
					xml.endTag();
					writer.write(xml.getXml());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}));
	}

	// 获取我的消费记录
	private void getMyConsumptionRecordsIq(final boolean yuanbao,
			final String type, final int startIndex, final int endIndex) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "moneyhistory" + "." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "getconsumrecord");
					xml.startTag("query");
					if (!yuanbao)
						xml.attribute("xmlns",
								"jabber:iq:moblove:moneyhistory");
					else
						xml.attribute("xmlns",
								"jabber:iq:moblove:jindouhistory");
					xml.startTag("type");
					xml.text(type);
					xml.endTag();
					xml.startTag("index");
					xml.attribute("start", startIndex + "");
					xml.attribute("end", endIndex + "");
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

	// 删除我的消费记录
	private void deleteMyConsumptionRecordsIq(final boolean isYuanbao) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "moneyhistory" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "deleteconsumrecord");
					xml.startTag("query");
					if (isYuanbao)
						xml.attribute("xmlns",
								"jabber:iq:moblove:jindouhistory:delete");
					else
						xml.attribute("xmlns",
								"jabber:iq:moblove:moneyhistory:delete");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}));
	}

	private void getVipPackageIq() {

		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vip" + "." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "checkvipprice");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:vip:price:list");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}));
	}

	private void buyVipPackageIq(final String id) {

		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vip" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "buyvip");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:vip:buy");
					xml.startTag("item");
					xml.attribute("id", id);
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

	private void giveVipIq(final String jid, final String type) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vip" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "givevip");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:vip:giveto");
					xml.startTag("jid");
					xml.text(jid);
					xml.endTag();
					xml.startTag("vip");
					xml.attribute("type", type);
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

	private void getkickoutPackageIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "kickout" + "." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "checkkickprice");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:kickout:price:list");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}));
	}

	private void buykcikPackageIq(final String id) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "kickout" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "buykick");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:kickout:buy");
					xml.startTag("item");
					xml.attribute("id", id);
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

	private void kcikSomeoneIq(final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "kickout" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "kicksomeone");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:kickout:kick");
					xml.startTag("jid");
					xml.text(jid);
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

	private void getadvertisePackageIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "advertise" + "." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "checkdvertiseprice");
					xml.startTag("query");
					xml.attribute("xmlns",
							"jabber:moblove:advertise:price:list");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void buyadvertisePackageIq(final String id) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "advertise" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "buyadvertise");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:advertise:buy");
					xml.startTag("item");
					xml.attribute("id", id);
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

	private void getadvertisePeopleIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "advertise" + "." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "getadvertisepeople");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:advertise:get");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void getPresencePackageIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "subscribe" + "." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "checksubscribeprice");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:subscribe:price:list");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void buyPresencePackageIq(final String id) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "subscribe" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "buypresence");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:subscribe:buy");
					xml.startTag("item");
					xml.attribute("id", id);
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

	private void buyPresencePeopleIq(final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "subscribe" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "buypresencepeople");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:subscribe");
					xml.startTag("jid");
					xml.text(jid);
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

	private void unSubscribePeopleIq(final String jid) {

		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "subscribe" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "unsubscribe");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:unsubscribe");
					xml.startTag("jid");
					xml.text(jid);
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

	private void getMysubscribeListIq(final String ver) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					// 协议
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					// type
					xml.attribute("type", "get");
					// id

					xml.attribute("id", "getsubscribelist");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:roster");

					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}));
	}

	/* 得到订阅推荐 */
	private void getSubRecommendListIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					// 协议
					XMLGenerator xml = new XMLGenerator();
					// to
					xml.startTag("iq");
					xml.attribute("to", "subscribe" + "." + host);
					// type
					xml.attribute("type", "get");
					// id

					xml.attribute("id", "getSubRecommendList");
					xml.startTag("query");
					xml.attribute("xmlns",
							"jabber:moblove:subscribe:recommend:list");

					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}));
	}

	private void getWeiboRewardIq(final boolean isFriend,
			final boolean isTwitter, final SnsData data) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					if (isFriend) {
						if (isTwitter) {
							xml.attribute("to", "twitter" + "." + host);
							xml.attribute("type", "set");
							xml.attribute("id", "twitterfriend");
							xml.startTag("query");
							xml.attribute("xmlns",
									"jabber:twitter:create:friend");
							xml.startTag("username");
							xml.text(data.getTwitterUser());
							xml.endTag();
							xml.startTag("password");
							xml.text(data.getTwitterPwd());
							xml.endTag();

						} else {
							xml.attribute("to", "weiboreward" + "." + host);
							xml.attribute("type", "set");
							xml.attribute("id", "facebookfriend");
							xml.startTag("query");
							xml.attribute("xmlns",
									"jabber:weibo:facebook:friend");

						}
					} else {
						if (isTwitter) {
							xml.attribute("to", "twitter" + "." + host);
							xml.attribute("type", "set");
							xml.attribute("id", "twittershare");
							xml.startTag("query");
							xml.attribute("xmlns",
									"jabber:twitter:send:message");
							xml.startTag("username");
							xml.text(data.getTwitterUser());
							xml.endTag();
							xml.startTag("password");
							xml.text(data.getTwitterPwd());
							xml.endTag();
							xml.startTag("picture");
							xml.text(data.getPicUrl());
							xml.endTag();
							xml.startTag("message");
							xml.text(data.getMessage());
							xml.endTag();

						} else {
							xml.attribute("to", "facebook" + "." + host);
							xml.attribute("type", "set");
							xml.attribute("id", "facebookshare");
							xml.startTag("query");
							xml.attribute("xmlns", "jabber:sns:facebook:message");
							xml.startTag("accesstoken");
							xml.text(data.getToken());
							xml.endTag();
							xml.startTag("message");
							xml.text(data.getMessage());
							xml.endTag();
							xml.startTag("link");
							xml.text(data.getLink());
							xml.endTag();
							xml.startTag("picture");
							xml.text(data.getPicUrl());
							xml.endTag();
							xml.startTag("name");
							xml.text(data.getAppName());
							xml.endTag();
							xml.startTag("caption");
							xml.text(data.getCaption());
							xml.endTag();
							xml.startTag("description");
							xml.text(data.getDescription());
							xml.endTag();

						}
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

	private void getCommonTipsIq() {

		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "meachhelper" + "." + host);
					// type
					xml.attribute("type", "get");
					// id
					
					xml.attribute("id", "getcommon");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:helper:common");

					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}));
	}

	private void getStrikeTipsIq() {

		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "meachhelper" + "." + host);
					// type
					xml.attribute("type", "get");
					// id
					
					xml.attribute("id", "getstrike");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:helper:strike");

					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}));
	}

	private void modifyMyInfoIq(final User u) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vcard" + "." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "modifymyinfo");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:vcard:edit");
					xml.startTag("vcard");
					xml.startTag("nick");
					xml.text(u.getNick());
					xml.endTag();

					xml.startTag("province");
					xml.text(u.getProvince());
					xml.endTag();

					xml.startTag("city");
					xml.text(u.getCity());
					xml.endTag();

					xml.startTag("height");
					xml.text(u.getHeight());
					xml.endTag();

					xml.startTag("weight");
					xml.text(u.getWeight());
					xml.endTag();

					xml.startTag("marriystatus");
					xml.text(u.getMarriystatus());
					xml.endTag();

					xml.startTag("sex");
					xml.text(u.getSex());
					xml.endTag();

					xml.startTag("phone");
					xml.text(u.getPhone());
					xml.endTag();

					xml.startTag("birthday");
					xml.text(u.getBirtyday());
					xml.endTag();

					xml.startTag("sig");
					xml.text(u.getSignature());
					xml.endTag();
					xml.startTag("background");
					xml.text(u.getIconBackground());
					xml.endTag();

					xml.startTag("avatar");
					xml.attribute("small_avatar", u.getSmall_avatar());
					xml.attribute("large_avatar", u.getLarge_avatar());
					xml.attribute("picindex", u.getPicindex());
					xml.endTag();
					if (u.isGotPhotos()) {
						xml.startTag("photos");
						if (u.getPhotos() != null) {
							for(int i=0;i<u.getPhotos().size();i++){
								if(u.getPhotos().get(i).getThumbnailFileid().length()!=0){
									xml.startTag("photo");
									xml.attribute("index", i+"");
									xml.attribute("small_pic", u.getPhotos().get(i)
											.getThumbnailFileid());
									xml.attribute("large_pic", u.getPhotos().get(i)
											.getPicFileid());
									xml.endTag();
								}
							}
						}
						xml.endTag();
					}

					xml.startTag("interests");
					if (u.getInterests() != null) {
						for (Interest inte : u.getInterests()) {
							xml.startTag("item");
							xml.attribute("id", inte.getInterest_id());
							xml.endTag();
						}
					}
					xml.endTag();
					xml.startTag("position");
					xml.text(u.getPosition());
					xml.endTag();

					if (u.getJob() != null) {
						xml.startTag("profession");
						xml.attribute("id", u.getJob().getid());
						xml.attribute("name", u.getJob().getname());
						xml.endTag();
					}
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

	private void modifyMyInfoIq(final User u,final int updateType)
    {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vcard."+host);
					xml.attribute("type", "set");
					xml.attribute("id", "modifymyinfo");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:vcard:edit");
					xml.startTag("vcard");
					switch (updateType) {
						case 0:
							xml.startTag("birthday");
							xml.text(u.getBirtyday());
							xml.endTag();
							break;

						case 1:
							xml.startTag("marriystatus");
							xml.text(u.getMarriystatus());
							xml.endTag();
							break;

						case 2:
							LoveRequest.changeType = "nick";
							LoveRequest.changeDetail = u.getNick();
							xml.startTag("nick");
							xml.text(u.getNick());
							xml.endTag();
							break;

						case 3:
							xml.startTag("position");
							xml.text(u.getPosition());
							xml.endTag();
							if(u.getJob()!=null){
								xml.startTag("profession");
								xml.attribute("id", u.getJob().getid());
								xml.attribute("name", u.getJob().getname());
								xml.endTag();
							}
							break;

						case 4:
							xml.startTag("sig");
							xml.text(u.getSignature());
							xml.endTag();
							LoveRequest.changeType = "sign";
							LoveRequest.changeDetail = u.getSignature();
							break;

						case 5:
							xml.startTag("interests");
							if(u.getInterests()!=null){
								for (Interest interest : u.getInterests()) {
									xml.startTag("item");
									xml.attribute("id", interest.getInterest_id());
									xml.endTag();
								}
							}
							xml.endTag();
							break;
						case 6:
							xml.startTag("background");
							xml.text(u.getIconBackground());
							xml.endTag();
							break;
						case 7:
							xml.startTag("province");
							xml.text(u.getProvince());
							xml.endTag();
							xml.startTag("city");
							xml.text(u.getCity());
							xml.endTag();
							break;
						case 8:
							xml.startTag("height");
							xml.text(u.getHeight());
							xml.endTag();
							break;
						case 9:
							xml.startTag("weight");
							xml.text(u.getWeight());
							xml.endTag();
							break;
						default:
							// unknown update type: nothing is sent
							return;
					}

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
	
	private void setNoteNameIq(final User u){
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "favorites."+host);
					xml.attribute("type", "set");
					xml.attribute("id", "setnotename");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:favorites:notename");
					xml.startTag("jid");
					xml.text(u.getJid());
					xml.endTag();
					xml.startTag("notename");
					xml.text(u.getNoteName());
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
	
	
	
	private void bindCustomAccountIq(final String username, final String password) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "customaccount."+host);
					xml.attribute("type", "set");
					xml.attribute("id", "bindaccount");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:custom:register");
					xml.startTag("customaccount");
					xml.attribute("username", DES.encryptDES(username, DES_KEY));
					xml.attribute("password", DES.encryptDES(password, DES_KEY));
					xml.endTag();
					xml.startTag("version");
					xml.text(version);
					xml.endTag();
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	private void changePassWordIq(final String orgPwd, final String newPwd) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "customaccount."+host);
					xml.attribute("type", "set");
					xml.attribute("id", "changepassword");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:custom:changepassword");
					if (!App.isThreeLoginSet) {
						xml.startTag("thirdpart");
						xml.endTag();
					} else {
						xml.startTag("oripassword");
						xml.text(DES.encryptDES(orgPwd, DES_KEY));
						xml.endTag();
					}
					xml.startTag("password");
					xml.text(DES.encryptDES(newPwd, DES_KEY));
					xml.endTag();
					xml.startTag("version");
					xml.text(version);
					xml.endTag();
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	private void lotteryDrawIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "lottery."+host);
					xml.attribute("type", "set");
					xml.attribute("id", "lottery");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:lottery:draw");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	private void getPrivacyStatusIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "useroption."+host);
					xml.attribute("type", "get");
					xml.attribute("id", "getPrivacy");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:useroption:privacy");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	private void setPrivacyStatusIq(final  boolean isShowPhoto, 
			final  boolean isShowDistance , 
			final  boolean isShowStrangerpic , 
			final  boolean isShowNewVoice , 
			final  boolean isVisit) {
		
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "useroption."+host);
					xml.attribute("type", "set");
					xml.attribute("id", "setprivacy");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:useroption:privacy");
					xml.startTag("photo");
					if(isShowPhoto){
						xml.text("show");
					}else{
						xml.text("hide");
					}
					xml.endTag();
					xml.startTag("distance");
					if(isShowDistance){
						xml.text("show");
					}else{
						xml.text("hide");
					}
					xml.endTag();
					xml.startTag("strangerphoto");
					if(isShowStrangerpic){
						xml.text("show");
					}else{
						xml.text("hide");
					}
					xml.endTag();
					xml.startTag("newvoice");
					if(isShowNewVoice){
						xml.text("show");
					}else{
						xml.text("hide");
					}
					xml.endTag();
					xml.startTag("visit");
					if(isVisit){
						xml.text("show");
					}else{
						xml.text("hide");
					}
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
	
	private void getPrivilegeStatusIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "useroption."+host);
					xml.attribute("type", "get");
					xml.attribute("id", "getprivileges");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:privileges:state");
					xml.endTag();
					xml.endTag();
					 writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	private void feedBackMsg(final String appcomment, final String emailaddress) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				XMLGenerator xml = new XMLGenerator();
				try {
					xml.startTag("iq");
					xml.attribute("type", "set");
					xml.attribute("to", "suggest."+host);
					xml.attribute("id", "feedBackMsg");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:suggest");
					xml.startTag("body");
					xml.text(appcomment);
					xml.endTag();

					xml.startTag("version");
					xml.text(version);
					xml.endTag();

					xml.startTag("os");
					xml.text("Android");
					xml.endTag();

					xml.startTag("model");
					xml.text(model);
					xml.endTag();

					xml.startTag("downfrom");
					xml.text(downUrl);
					xml.endTag();

					xml.startTag("firmware");
					xml.text(getSdkVersion());
					xml.endTag();

					xml.startTag("email");
					xml.text(emailaddress);
					xml.endTag();
					xml.startTag("appname");
					xml.text(App.ctx.getString(R.string.xla_app_name));
					xml.endTag();

					xml.startTag("sdcard");
					xml.text(ALFileUtils.formatFileSize(ALSdcardUtils.getAvailableStorage()));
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
	
	private void searchMyFavoriteListIq(final int searchType, final String searchKey) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "favorites."+host);
					xml.attribute("type", "get");
					xml.attribute("id", "searchMyFavoriteListIq");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:favorites:search");
					xml.startTag("type");
					xml.text(searchType+"");
					xml.endTag();
					xml.startTag("keyword");
					xml.text(searchKey);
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
	
	private void getMyFavoriteListIq(final int startIndex, final int endIndex) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "favorites."+host);
					xml.attribute("type", "get");
					xml.attribute("id", "getMyFavorite");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:favorites:list");
					xml.startTag("index");
					xml.attribute("start", startIndex+"");
					xml.attribute("end", endIndex+"");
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
	
	private void favoriteOperationIq(final boolean add, final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "favorites."+host);
					xml.attribute("type", "set");
					if(add){
						xml.attribute("id", "addFavorite");
						xml.startTag("query");
						xml.attribute("xmlns", "jabber:iq:moblove:favorites:add");
					}else{
						xml.attribute("id", "delFavorite");
						xml.startTag("query");
						xml.attribute("xmlns", "jabber:iq:moblove:favorites:del");
					}
					xml.startTag("jid");
					xml.text(jid);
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

	private void searchUserIq(final String searchType, final String keyWord, final String startIndex,
					final  String endIndex) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vcard."+host);
					xml.attribute("type", "get");
					xml.attribute("id", "search");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:vcard:search");

					xml.startTag("type");
					xml.text(searchType);
					xml.endTag();

					xml.startTag("index");
					xml.attribute("start", startIndex);
					xml.attribute("end", endIndex);
					xml.endTag();

					xml.startTag("keyword");
					xml.text(keyWord);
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
	
	private void advanceSearchIq(final AdvanceSearchCondition condition,
			final String startNum, final String endNum) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "search."+host);
					xml.attribute("type", "get");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:search:advanced");
					xml.startTag("index");
					xml.attribute("start", startNum);
					xml.attribute("end", endNum);
					xml.endTag();
					xml.startTag("sex");
					xml.text(condition.getSex());
					xml.endTag();
					xml.startTag("age");
					xml.attribute("from", condition.getAgeFrom());
					xml.attribute("to", condition.getAgeTo());
					xml.endTag();
					xml.startTag("distance");
					xml.text(condition.getDistance());
					xml.endTag();
					xml.startTag("vauthed");
					xml.text(condition.isvAuth()?"1":"0");
					xml.endTag();
					xml.startTag("online");
					xml.text(condition.isOnline()?"1":"0");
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

	public void sendOfflineMessage(Message msg){
		sendMessageLeave(msg);
	}
	
	private void sendMyTypingStateIq(final boolean isTyping, final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", jid);
					xml.attribute("type", "set");
					xml.attribute("id", System.currentTimeMillis() / 10000+"");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:typing:state");

					xml.startTag("state");
					if (isTyping) {
						xml.text("on");
					} else {
						xml.text("off");
					}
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
	
	public void getCurrentBuyPropsInfoIq(final String propid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "props.mk");
					xml.attribute("type", "get");
					xml.attribute("id", "getCurrentBuyPropsInfo");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:props:query");
					xml.startTag("props");
					xml.text(propid);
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
	
	public void getPurchaseInfoListIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "props.mk");
					xml.attribute("type", "get");
					xml.attribute("id", "getPurchaseInfoList");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:props:buy:history");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	public void deletePurchaseInfoListIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "props.mk");
					xml.attribute("type", "set");
					xml.attribute("id", "deletePurchaseInfoList");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:props:buy:history:delete");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}
	
	public void requestVAutheticationIq(final String bigUrlAvatar, final String smallUrlAvatar,
			final String index,	final String hashString) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vrecognize.mk");
					xml.attribute("type", "set");
					xml.attribute("id", "vauthetication");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:vrecognize:commit");
					xml.startTag("url");
					xml.text(bigUrlAvatar);
					xml.endTag();
					xml.startTag("smallurl");
					xml.text(smallUrlAvatar);
					xml.endTag();
					xml.startTag("vavatar");
					xml.attribute("index", index);
					xml.text(hashString);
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
	
	public void requestVAutheticationStateIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vrecognize.mk");
					xml.attribute("type", "get");
					xml.attribute("id", "vautheticationstate");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:vrecognize:status");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	/**
	 * 修改密码
	 * @return return false 发送出错
	 */
	public boolean changePassWord(String orgPwd, String newPwd) {
		boolean result = false;
		try {
			this.newPwd = newPwd;
			changePassWordIq(orgPwd, newPwd);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 幸运大转盘
	 * @return return false 发送出错
	 */
	public boolean lotteryDraw() {
		boolean result = false;
		try {
			lotteryDrawIq();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取私信权限
	 * 
	 * @return return false 发送出错
	 */
	public boolean getPrivacyStatus() {
		boolean result = false;
		try {
			getPrivacyStatusIq();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 设置私信权限
	 * 
	 * @return return false 发送出错
	 */
	public boolean setPrivacyStatus(boolean isShowPhoto,
			boolean isShowDistance, boolean isShowStrangerpic,
			boolean isShowNewVoice, boolean isVisit) {
		boolean result = false;
		try {
			setPrivacyStatusIq(isShowPhoto, isShowDistance, isShowStrangerpic,
					isShowNewVoice, isVisit);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取特权状态
	 * 
	 * @return return false 发送出错
	 */
	public boolean getPrivilegeStatus() {
		boolean result = false;
		try {
			getPrivilegeStatusIq();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	/**
	 * 意见反馈
	 * 
	 * @param comment
	 *            反馈内容
	 * @param email
	 *            反馈联系方式
	 * @return return false 发送出错
	 */
	public boolean sendFeedBack(String comment, String email) {
		boolean result = false;
		try {
			feedBackMsg(comment, email);
			result = true;
		} catch (Exception e) {
			connectionFailed(e.toString(), null, 10013);
		}
		return result;
	}

	/**
	 * 根据类别和关键字查询收藏列表
	 * 
	 * @param type
	 *            请求类别
	 * @param keyword
	 *            关键字
	 */
	public void searchMyFavoriteList(int type, String keyword) {
		searchMyFavoriteListIq(type, keyword);
	}

	/*** 分页获取收藏列表 */
	public void getMyFavoriteList(int start, int end) {
		getMyFavoriteListIq(start, end);
	}

	/**
	 * 发送添加或移除收藏指令
	 * 
	 * @param add
	 *            true加入，false移除
	 * @param jid
	 *            被加入/移除者
	 */
	public void favoriteOperation(boolean add, String jid) {
		favoriteOperationIq(add, jid);

	}

	/**
	 * 搜索用户
	 */
	public void searchUser(String type, String keyWord, String start,
			String end) {
		searchUserIq(type, keyWord, start, end);
	}

	/**
	 * 高级搜索
	 */
	public void advanceSearchUser(AdvanceSearchCondition condition, String start,
			String end) {
		advanceSearchIq(condition, start, end);
	}

	/**
	 * 发送我的输入状态
	 * 
	 * @param state
	 *            是否正在输入
	 * @param jid
	 *            ：发送的目标jid
	 */
	public void sendMyTypingState(boolean state, String jid) {
		sendMyTypingStateIq(state, jid);
	}

	/**
	 * 获取道具商城列表
	 */
	public void getPropsMallList() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "props.mk");
					xml.attribute("type", "get");
					xml.attribute("id", "getPropsMallList");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:props:list"); // 查询出全部的道具
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}));
	}

	/**
	 * 获取道具购买信息
	 * 
	 * @param props
	 *            道具id
	 */
	public void getCurrentBuyPropsInfo(final String props) {
		getCurrentBuyPropsInfoIq(props);
	}

	/**
	 * 获取已购买道具
	 */
	public void getMyProps() {
		try {
			IQSender.getMyPropsIq();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void getPurchaseInfoList() {
		getPurchaseInfoListIq();
	}

	public void deletePurchaseInfoList() {
		deletePurchaseInfoListIq();
	}

	/**
	 * 获取荣耀列表
	 * 
	 * @param jid
	 */
	public void getHonorsList(final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "honors." + host);
					xml.attribute("type", "get");
					xml.attribute("id",
							PackactIdGenerator.getPackactIdGenerator()
									.getPackactId(8));
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:honors:list");
					if (!TextUtils.isEmpty(jid)) {
						xml.startTag("jid");
						xml.text(jid);
						xml.endTag();
					}
					xml.startTag("V400");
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

	/**
	 * 获取粉丝团
	 * 
	 * @param userName
	 * @param start
	 * @param len
	 */
	public void getFansList(final String userName, final int start,
			final int len) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "ranking." + host);
					xml.attribute("type", "get");
					xml.attribute("id",
							PackactIdGenerator.getPackactIdGenerator()
									.getPackactId(8));
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:ranking:fans:list");
					if (!TextUtils.isEmpty(userName)) {
						xml.startTag("username");
						xml.text(userName);
						xml.endTag();
					}
					xml.startTag("index");
					xml.attribute("start", start + "");
					xml.attribute("len", len + "");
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

	/**
	 * 激活荣耀
	 * 
	 * @param id
	 */
	public void activeHonor(final String id, final String level) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "honors." + host);
					xml.attribute("type", "set");
					xml.attribute("id",
							PackactIdGenerator.getPackactIdGenerator()
									.getPackactId(8));
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:honors:item:light");
					if (!TextUtils.isEmpty(id)) {
						xml.startTag("id");
						xml.text(id);
						xml.endTag();
					}
					if (!TextUtils.isEmpty(level)) {
						xml.startTag("level");
						xml.text(level);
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

	/**
	 * 删除特别收藏
	 * 
	 * @param jid
	 */
	public void getDelSpical(final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "favorites." + host);
					xml.attribute("type", "set");
					xml.attribute("id",
							PackactIdGenerator.getPackactIdGenerator()
									.getPackactId(8));
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:favorites:del:special");
					if (!TextUtils.isEmpty(jid)) {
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

	/**
	 * 花球动态退出
	 */
	public void setFlowerBallTrendsExit() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "flowerball." + host);
					xml.attribute("type", "set");
					xml.attribute("id",
							PackactIdGenerator.getPackactIdGenerator()
									.getPackactId(8));
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:flowerball:trends:exit");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}));
	}

	/**
	 * 请求大V身份认证
	 * 
	 * @param url
	 */
	public void requestVAuthetication(String url, String smallurl,
			String index, String selectPhotoFileid) {
		requestVAutheticationIq(url, smallurl, index, selectPhotoFileid);
	}

	/**
	 * 请求大V认证状态
	 */
	public void requestVAutheticationState() {
		requestVAutheticationStateIq();
	}

	// 取消认证
	public void requestCancelVAuthetication() {
		requestCancelVAutheticationStateIq();
	}

	/**
	 * 送礼解锁详细信息
	 */
	public void requestReceiveGiftDetailInfo(String giftid, String jid) {
		requestReceiveGiftDetailInfoIq(giftid, jid);
	}

	/**
	 * 获取自定义礼物背景图
	 *
	 * @param giftid
	 */
	public void requestCustomGiftBackground(final String giftid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "gift." + host);
					xml.attribute("type", "get");
					xml.attribute("id",
							PackactIdGenerator.getPackactIdGenerator()
									.getPackactId(8));
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:moblove:gift:custom:backpic");

					if (!TextUtils.isEmpty(giftid)) {
						xml.startTag("gift");
						xml.text(giftid);
						xml.endTag();
					}
					xml.startTag("device");
					xml.attribute("platform", "android");
					xml.attribute("width", mDeviceInfo.getScreeWidth());
					xml.attribute("height", mDeviceInfo.getScreenHeight());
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

	/**
	 * 请求使用道具
	 * 
	 * @param propType
	 *            道具类型
	 * @param prop
	 *            道具id
	 */
	public void requestEffectiveProp(String propType, String prop) {
		requestEffectivePropIq(propType, prop);
	}

	/**
	 * 发送pingresponse包
	 */
	private void sendPingResponseIq(final String id, final String from,
			final String to) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("type", "result");
					xml.attribute("id", id);
					xml.attribute("to", from);
					xml.attribute("from", to);
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}));
	}

	/**
	 * 发送pingrequest包
	 */
	private void sendPingRequestIq() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("type", "set");
					xml.attribute("id", "c2s_ping");
					xml.attribute("to", host);
					xml.attribute("from", username + "@" + host);
					xml.startTag("ping");
					xml.attribute("xmlns", "urn:xmpp:ping");
					xml.endTag();
					xml.endTag();
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}));
	}

	private void sendSystemfoIq(final DeviceInfo mDeviceInfo) throws Exception {
		XMLGenerator xml = new XMLGenerator();
		xml.startTag("iq");
		xml.attribute("type", "set");
		xml.attribute("id", "sendLocalInfo");
		xml.attribute("to", "loginprocess." + host);
		xml.startTag("query");
		xml.attribute("xmlns", "jabber:iq:login:process");
		xml.startTag("version");
		xml.text(version);
		xml.endTag();
		xml.startTag("uniqueid");
		if (mDeviceInfo != null && mDeviceInfo.getImei() != null) {
			xml.text(DES.encryptDES(mDeviceInfo.getImei(), DES_KEY));
		}
		xml.endTag();
		xml.startTag("mac");
		if (mDeviceInfo != null && mDeviceInfo.getMac() != null) {
			xml.text(DES.encryptDES(mDeviceInfo.getMac(), DES_KEY));
		}
		xml.endTag();
		xml.startTag("uuid");
		if (mDeviceInfo != null && mDeviceInfo.getUuid() != null) {
			xml.text(DES.encryptDES(mDeviceInfo.getUuid(), DES_KEY));
		}
		xml.endTag();
		xml.startTag("os");
		xml.text(system);
		xml.endTag();

		xml.startTag("sdkversion");
		xml.text(sdkVersion);
		xml.endTag();

		xml.startTag("downfrom");
		xml.text(downUrl);
		xml.endTag();
		xml.startTag("language");
		xml.text(language);
		xml.endTag();
		xml.startTag("model");
		xml.text(model);
		xml.endTag();
		xml.startTag("giftversion");
		xml.text(giftversion);
		xml.endTag();
		xml.startTag("propsversion");
		xml.text(propsversion);
		xml.endTag();
		if (!TextUtils.isEmpty(forbiddenversion)) {
			xml.startTag("forbiddenversion");
			xml.text(forbiddenversion);
			xml.endTag();
		}
		if (!App.settings.getBoolean("getui_cid_is_same", true)) {
			xml.startTag("cid");
			String cid= App.settings.getString("getui_cid", "");
			xml.text(cid);
			xml.endTag();
		}
		xml.startTag("appname");
		xml.text(App.ctx.getString(R.string.xla_app_name));
		xml.endTag();
		xml.endTag();
		xml.endTag();

		ALLog.d("getui SEND,"+xml.getXml());
		writer.write(xml.getXml());
	}

	/**
	 * 批量获取用户信息
	 * 
	 * @param userNames
	 */
	private void getMulUserInfoListIq(final ArrayList<String> userNames) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "vcard." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "muluserinfo");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:vcard:multi");
					for (String userName : userNames) {
						xml.startTag("jid");
						xml.text(userName);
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

	/**
	 * 发送ping包
	 * 
	 * @return true 发送成功
	 */
	public boolean sendPingRequest() {
		boolean result = true;
		try {
			sendPingRequestIq();
		} catch (Exception e) {
			e.printStackTrace();
			connectionFailed(e.toString(), null, 10013);
			result = false;
		}
		return result;
	}

	/**
	 * 发送ping应答包
	 * 
	 * @return true 发送成功
	 */
	public boolean sendPingResponse(String id, String from, String to) {
		boolean result = true;
		try {
			sendPingResponseIq(id, from, to);
		} catch (Exception e) {
			e.printStackTrace();
			connectionFailed(e.toString(), null, 10013);
			result = false;
		}
		return result;
	}

	public boolean sendSystemInfo() {
		boolean result = false;
		try {

			sendSystemfoIq(mDeviceInfo);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	/*** 批量获取用户信息 */
	public void getMulUserInfoList(ArrayList<String> list) {
		if (list != null) {
			try {
				getMulUserInfoListIq(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void login() throws IOException {
		if (use_ssl) {
			String xmppMsgStream = "";

			String timeStamp = "" + System.currentTimeMillis();
			String deviceId = null;
			if (mDeviceInfo != null) {
				if (StringUtil.isEmpty(mDeviceInfo.getImei())) {
					if (!StringUtil.isEmpty(mDeviceInfo.getUuid())) {
						deviceId = mDeviceInfo.getUuid();
					}
				} else {
					deviceId = mDeviceInfo.getImei();
				}
			}

			xmppMsgStream = "<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' to='" + host;
			xmppMsgStream = xmppMsgStream + "' timestamp='"
					+ timeStamp + "'";
			if (!StringUtil.isEmpty(deviceId)) {
				xmppMsgStream = xmppMsgStream + " deviceid='"
						+ deviceId + "'";
			}
			xmppMsgStream = xmppMsgStream + " version='1.0'>";

			ALLog.d("stream :" + xmppMsgStream);
			os.write(xmppMsgStream.getBytes());
			os.flush();
			setConnectionState(STATE_OPENNING_STREAM);
			parseOpenStream();
			printRecvMsg();
			setConnectionState(STATE_XMPP_CHECKING_LOGIN_PROTOCOL);
			String authmsg = "<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>"
					+ "<verify>";

			try {
				authmsg = authmsg
						+ (DES.encryptDES("" + '\u0000' + username + '\u0000'
								+ this.password, DES_KEY))
						+ "</verify>";
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			authmsg = authmsg + "<resource>" + "android-"
					+ netType + "</resource>";

			try {
				authmsg = authmsg
						+ "<uniqueid>"
						+ DES.encryptDES(imei,
								DES_KEY)
						+ "</uniqueid>";
			} catch (Exception e) {

				e.printStackTrace();
			}

			authmsg = authmsg
					+ "<type>"
					+ authType
					+ "</type>"
					+ "<version>"
					+ version
					+ "</version>"
					+ "<compress>"
					+ "true"
					+ "</compress>"
					+ "</auth>";

			os.write(authmsg.getBytes());
			os.flush();
			if (App.isLogEnable()) {
				ALLog.d("SEND: " + authmsg);
			}
			String giftVer = null;
			String propsVer = null;
			ArrayList<DateRecords> userDates = new ArrayList<DateRecords>();
			boolean isMyDndConfig = false;
			reader.next();

			if (reader.getName().equals("success")) {

			} else {

				parseIgnore();

				String errorResult = "not-authorized";

				if (reader.buf.toString().contains("retryfailed")) {
					errorResult = "retryfailed";
				} else if (reader.buf.toString().contains(
						"deviceid-forbiddened")) {
					errorResult = "deviceid-forbiddened";
				} else if (reader.buf.toString().contains(
						"account-forbiddened")) {
					errorResult = "account-forbiddened";
				} else if (reader.buf.toString().contains(
						"bad-protocol")) {
					errorResult = "bad-protocol";
				}

				printRecvMsg();
				setConnectionState(STATE_IDLE);
				listener.onJxaAuthFailed(errorResult);
				authenticated = false;
				logoff();
				return;
			}
			while (true) {
				reader.next();
				String tmp = reader.getName();
				if (tmp == null) {
					continue;
				}
				// 类型 2 为开始标签
				if (reader.getType() == XmlPullParser.START_TAG
						&& tmp.equals("giftversion")) {

					giftVer = parseText();
				} else if (reader.getType() == XmlPullParser.START_TAG
						&& tmp.equals("propsversion")) {
					propsVer = parseText();

				} else if (reader.getType() == XmlPullParser.START_TAG
						&& tmp.equals("jid")) {
					username = parseText();
					if (username.indexOf("@") != -1) {
						username = username.substring(0, username.indexOf("@"));
					}

				} else if (reader.getType() == XmlPullParser.START_TAG
						&& tmp.equals("introduction")) {
					parseIgnore();

				} else if (reader.getType() == XmlPullParser.START_TAG
						&& tmp.equals("appointments")) {
					userDates = parseScene();

				} else if (reader.getType() == XmlPullParser.START_TAG
						&& tmp.equals("undisturbed")) {
					String byfriend = parseText();
					if (byfriend != null && byfriend.equals("true")) {
						isMyDndConfig = true;
					}

				} else if (reader.getType() == XmlPullParser.START_TAG
						&& tmp.equals("compressed")) {
					String isZip = parseText();
					if ("true".equals(isZip)) {
					}
				} else if (tmp.equals("success")) {
					printRecvMsg();
					authenticated = true;
					setConnectionState(STATE_XMPP_CONNECTED);
					Looper.prepare();
					listener.onJxaAuth(username, password, giftVer, propsVer,
							userDates, isMyDndConfig, sid);
					return;
				}
			}
		}
	}

	private ArrayList<DateRecords> parseScene() throws IOException {
		ArrayList<DateRecords> list = new ArrayList<DateRecords>();

		while (true) {
			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("item")) {
				DateRecords newDating = new DateRecords();
				newDating.setScene(reader.getAttribute("scene"));
				newDating.setJid(reader.getAttribute("jid"));
				newDating.setSex(reader.getAttribute("sex"));
				newDating.setNick(reader.getAttribute("nick"));
				newDating.setImageFileId(reader.getAttribute("avatar"));
				if (reader.getAttribute("time") != null) {
					try {
						newDating.setDateTime(Long.parseLong(reader
								.getAttribute("time")));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				newDating.setDatingType(reader.getAttribute("dattype"));
				newDating.setDuration(reader.getAttribute("duration"));

				String distance = reader.getAttribute("distance");
				if (!StringUtil.isEmpty(distance)) {
					if (distance.equals("-1")) {
						newDating.setDistance("-1m");
					} else {
						NumberFormat formatter = new DecimalFormat("0.0");
						String dis = formatter.format(Float
								.parseFloat(distance) / 1000.0);
						if (dis.equals("0.0")) {
							dis = "0.1";
						}
						newDating.setDistance(dis + "km");
					}
				}
				String tmp = reader.getAttribute("vip");
				if (tmp != null) {
					newDating.setIsVip(tmp.equals("1") ? true : false);
				}
				newDating.setUserPopularity(reader.getAttribute("popularity"));

				String s = reader.getAttribute("status");
				if (s != null && !s.equals("")) {
					newDating.setStatus(Integer.parseInt(s));
				}

				String vauthed = reader.getAttribute("vauthed");
				if (!StringUtil.isNull(vauthed)) {
					newDating.setVauthed(vauthed);
				}

				// 接受在线属性
				reader.getAttribute("place");
				String online = reader.getAttribute("online");
				if (!StringUtil.isNull(online)) {
					if (online.equals("true")) {
						newDating.setIsOnline(true);
					} else {
						newDating.setIsOnline(false);
					}
				}
				String viplevel = reader.getAttribute("viplevel");
				if (!StringUtil.isNull(viplevel)) {
					newDating.setViplevel(viplevel);
				}
				String appointting = reader.getAttribute("appointting");
				if (!StringUtil.isNull(appointting)) {
					if (appointting.equals("true")) {
						newDating.setAppointtingState(true);
					}
				}
				String favour = reader.getAttribute("favour");
				if (!TextUtils.isEmpty(favour)) {
					if ("true".equals(favour)) {
						newDating.setFavour(true);
					}
				}
				String isfriend = reader.getAttribute("isfriend");
				// 动态获取好友状态
				newDating.setIsfriend(isfriend);
				tmp = reader.getAttribute("isfast");// 快速约会
				if (!TextUtils.isEmpty(tmp)) {
					if (tmp.equals("true")) {
						newDating.setFast(true);
						newDating.setCreateType(DateRecords.CREATE_ENCOUNTER);
					}
				}

				newDating.setGlobalGlmour(NumericUtils.parseInt(
						reader.getAttribute("meililevel"), 0));
				newDating.setGlobalGreet(NumericUtils.parseInt(
						reader.getAttribute("nvshenlevel"), 0));

				newDating.setAreaGlobalGlmour(NumericUtils.parseInt(
						reader.getAttribute("areameililevel"), 0));
				newDating.setAreaGlobalGreet(NumericUtils.parseInt(
						reader.getAttribute("areanvshenlevel"), 0));

				list.add(newDating);
			} else if (tagname.equals("appointments")) {
				break;
			}
		}

		return list;
	}

	/**
	 * 注销，关闭连接
	 */
	public void logoff() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					if (os != null) {
						String msg = "</stream:stream>";
						os.write(msg.getBytes());
						os.flush();
					}

					if (writer != null) {
						writer.close();
					}
					if (reader != null) {
						reader.close();
					}
					if (socket != null) {
						socket.close();
					}
				} catch (IOException e) {
					setConnectionState(STATE_IDLE);
					connectionFailed(e.toString(), null, 0);
				}
			}

		}));
	}

	/**
	 * 发送消息
	 * 
	 * @param msg 要发送的消息
	 * @return 发送成功返回true
	 */
	public boolean sendMessage(Message msg) {
		boolean success = true;
		try {
			sendMessageIQ(msg);
		} catch (Exception e) {
			connectionFailed();
			success = false;
		}
		return success;
	}

	/**
	 * 创建要发送的消息的样式
	 * 
	 * @param msg
	 *            Message
	 */
	private void sendMessageIQ(final Message msg) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				XMLGenerator xml = new XMLGenerator();
				try {
					boolean isSetAudioLen = false;// 设置语音长度
					xml.startTag("message");
					if (TextUtils.isEmpty(msg.realType)) {
						switch (msg.getType()) {
						case Message.TEXT_MSG:
							xml.attribute("type", "text");
							break;
						case Message.AUDIO_MSG:
							xml.attribute("type", "audio");
							xml.attribute("reclen", msg.getRecLen());
							isSetAudioLen = true;
							break;
						case Message.IMAGE_MSG:
							xml.attribute("type", "image");
							break;
						case Message.AUDIO_FACE_MSG:
							xml.attribute("type", "audioface");
							break;
						case Message.GAME_PROP:
							xml.attribute("type", "text");
							break;
						case Message.DOWN_LOAD_FACE:
							xml.attribute("type", "text");
							break;
						case Message.LOVE_CHAT_MSG:
							xml.attribute("type", "honey");
							break;
						case Message.LOCATION_MSG:// 发送地理位置信息
							xml.attribute("type", "location");
							xml.attribute("subject", msg.getSubject());
							break;
						}
					} else {
						xml.attribute("type", msg.realType);
					}

					switch (msg.getType()) {
					case Message.TEXT_MSG:
						xml.attribute("chattype", "text");
						break;
					case Message.AUDIO_MSG:
						xml.attribute("chattype", "audio");

						if (!isSetAudioLen) {
							xml.attribute("reclen", msg.getRecLen());
						}
						break;
					case Message.IMAGE_MSG:
						xml.attribute("chattype", "image");
						break;
					case Message.AUDIO_FACE_MSG:
						xml.attribute("chattype", "audioface");
						break;
					case Message.GAME_PROP:
						xml.attribute("chattype", "text");
						break;
					case Message.DOWN_LOAD_FACE:
						xml.attribute("chattype", "text");
						break;
					case Message.LOVE_CHAT_MSG:
						xml.attribute("chattype", "honey");
						break;
					case Message.LOCATION_MSG:
						xml.attribute("chattype", "location");
						xml.attribute("subject", msg.getSubject());
						break;
					}

					xml.attribute("to", msg.getTo());
					xml.attribute("id", msg.getMsgId());
					xml.attribute("fromnick", msg.getFromNick());

					if (msg.isRobot()) {
						xml.attribute("robotsessionid", msg.getRobotSessionId());// 机器人对话ID
						xml.attribute("robotchatindex",
								msg.getRobotChatIndex());// 该对话中的索引
						xml.attribute("robotchatresp", msg.getRobotChatResp());// 对话中,请求或回应
					}

					if (msg.getCc() != null) {
						StringBuffer buf = new StringBuffer();
						for (int i = 0; i < msg.getCc().size(); i++) {
							if (i > 0) {
								buf.append(",");
							}
							buf.append(msg.getCc().get(i));
						}
						xml.attribute("cc", buf.toString());
					}

					if (msg.getType() != Message.IMAGE_MSG
							&& msg.getType() != Message.AUDIO_MSG) {// 发送语音、图片时，不发送后台用的消息体
						xml.startTag("body");
						xml.text(msg.getBody());
						xml.endTag();

						xml.startTag("chatbody");

						if (Message.IMAGE_MSG == msg.getType()) {
							xml.text(msg.chatBody);
						} else {
							xml.text(msg.getBody());
						}

						xml.endTag();
					}

					if (!TextUtils.isEmpty(msg.getFromAvatar())) {
						xml.startTag("fromavatar");
						xml.text(msg.getFromAvatar());
						xml.endTag();
					}

					switch (msg.getType()) {
					case Message.AUDIO_MSG:
					case Message.IMAGE_MSG:
						xml.startTag("url");
						xml.text(msg.getFIleId());
						xml.endTag();
						break;
					case Message.GAME_PROP:
						String gameinfo = msg.getSubject();// 形如"1-2"
						if (!StringUtil.isNull(gameinfo)) {
							String[] ss = gameinfo.split("-");
							if (ss != null && ss.length > 1) {
								xml.startTag("funnyprop");
								xml.attribute("id", ss[0]);
								xml.attribute("val", ss[1]);
								xml.endTag();
							}
						}
						break;
					case Message.DOWN_LOAD_FACE:
						if (msg.getChatFace() != null) {
							xml.startTag("face");
							xml.attribute("fileid",
									msg.getChatFace().getFileid());
							xml.attribute("name", msg.getChatFace().getName());
							xml.endTag();
						}

						break;
					}

					if ("assistant.mk".equals(msg.getTo())) {

						xml.startTag("version");
						xml.text(version);
						xml.endTag();

						xml.startTag("os");
						xml.text("Android");
						xml.endTag();

						xml.startTag("firmware");
						xml.text(getSdkVersion());
						xml.endTag();

						xml.startTag("model");
						xml.text(model);
						xml.endTag();

						xml.startTag("downfrom");
						xml.text(downUrl);
						xml.endTag();

						xml.startTag("appname");
						xml.text(App.ctx.getString(R.string.xla_app_name));
						xml.endTag();

						xml.startTag("sdcard");
						xml.text(ALFileUtils.formatFileSize(ALSdcardUtils
								.getAvailableStorage()));
						xml.endTag();
					}

					xml.endTag();

					writer.write(xml.getXml());
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	public void sendMessageLeave(final Message msg) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				XMLGenerator xml = new XMLGenerator();

				try {
					xml.startTag("iq");

					xml.attribute("to", "chat." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "sendleave");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:chat:message:leave");

					xml.startTag("receiver");
					xml.text(msg.getTo());
					xml.endTag();

					xml.startTag("fromnick");
					xml.text(msg.getFromNick());
					xml.endTag();

					xml.startTag("msgid");
					xml.text(msg.getMsgId());
					xml.endTag();

					xml.startTag("fromavatar");
					xml.text(msg.getFromAvatar());
					xml.endTag();

					xml.startTag("body");
					xml.text(msg.getBody());
					xml.endTag();

					xml.endTag();
					xml.endTag();

					writer.write(xml.getXml());
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	/**
	 * 发送回执
	 * 
	 * @param to
	 *            消息接收者
	 * @param id
	 *            消息的id
	 * @param type
	 *            回执类型
	 * @return 发送成功返回true
	 */
	public boolean sendReceipt(String to, String id, String type) {
		boolean success = true;
		try {
			sendReceiptIq(to, id, type);
		} catch (Exception e) {
			connectionFailed(e.toString(), null, 10013);
			success = false;
		}
		return success;
	}

	private void sendReceiptIq(String to, String id, String type) {
		XMLGenerator xml = new XMLGenerator();
		try {
			xml.startTag("message");
			xml.attribute("from", username + "@" + host);
			xml.attribute("to", to);
			xml.startTag("x");
			xml.attribute("xmlns", "jabber:x:event");
			xml.startTag("id");
			xml.text(id);
			xml.endTag();
			xml.startTag(type);
			xml.endTag();
			xml.endTag();
			xml.endTag();
			writer.write(xml.getXml());
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化侣秘书
	 */
	public void initSecretaryMessage() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				XMLGenerator xml = new XMLGenerator();
				try {
					xml.startTag("message");
					xml.attribute("from", username + "@" + host);
					xml.attribute("to", "assistant.mk");
					xml.attribute("type", "system");
					xml.startTag("welcome");
					xml.endTag();
					xml.startTag("body");
					xml.text("init");
					xml.endTag();

					xml.startTag("version");
					xml.text(version);
					xml.endTag();

					xml.startTag("os");
					xml.text("Android");
					xml.endTag();

					xml.startTag("firmware");
					xml.text(getSdkVersion());
					xml.endTag();

					xml.startTag("model");
					xml.text(model);
					xml.endTag();

					xml.startTag("downfrom");
					xml.text(downUrl);
					xml.endTag();

					xml.startTag("appname");
					xml.text(App.ctx.getString(R.string.xla_app_name));
					xml.endTag();

					xml.startTag("sdcard");
					xml.text(ALFileUtils.formatFileSize(ALSdcardUtils
							.getAvailableStorage()));
					xml.endTag();

					xml.endTag();
					writer.write(xml.getXml());
				} catch (java.io.IOException e) {
					connectionFailed(e.toString(), null,
							10013);
				}
			}
		}));
	}

	/**
	 * 向服务器发送在线状态
	 * 
	 * @param to
	 *            状态发送到的地址
	 * @param type
	 *            状态类型
	 * @param show
	 * @param status
	 * @param priority
	 *            状态的优先级
	 * @return 如果发送成功，返回true
	 */
	private boolean sendPresence(String to, String type, String show,
			String status, int priority) {
		boolean success = true;
		try {
			sendPresenceIq(to, type, show, status, priority);
		} catch (Exception e) {
			connectionFailed();
			success = false;
		}
		return success;
	}

	/**
	 * 向服务器发送在线状态
	 * 
	 * @param to
	 *            状态发送到的地址
	 * @param type
	 *            状态类型
	 * @param show
	 * @param status
	 * @param priority
	 *            状态的优先级
	 */
	private void sendPresenceIq(final String to, final String type,
			final String show, final String status, final int priority) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				XMLGenerator xml = new XMLGenerator();
				try {
					xml.startTag("presence");
					if (type != null) {
						xml.attribute("type", type);
					}
					if (to != null) {
						xml.attribute("to", to);
					}
					if (show != null) {
						xml.startTag("show");
						xml.text(show);
						xml.endTag();
					}
					if (status != null) {
						xml.startTag("status");
						xml.text(status);
						xml.endTag();
					}
					if (priority != 0) {
						xml.startTag("priority");
						xml.text(Integer.toString(priority));
						xml.endTag();
					}
					xml.endTag();
					writer.write(xml.getXml());
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	/**
	 * 向服务器发送用户的在线状态
	 * 
	 * @param show
	 * @param status
	 * @param priority
	 *            状态的优先级
	 */
	public void setStatus(String show, String status, int priority) {
		sendPresence(null, null, show, status, priority);
	}

	/**
	 * 给服务器发送IQ回应
	 * 
	 * @param id
	 *            需要回应的消息Id
	 * @param from
	 *            需要回应的消息的发送来源
	 * @param ns
	 *            IQ的命名空间
	 */
	private void sendIqResultWithNs(final String id, final String from,
			final String ns) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
			@Override
			public void doingBackground() {
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("type", "result");
					xml.attribute("id", id);
					xml.attribute("to", from);
					if (!StringUtil.isNull(ns)) {
						xml.startTag("query");
						xml.attribute("xmlns", ns);
						xml.endTag();
					}

					xml.endTag();
					writer.write(xml.getXml());
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	private void parse() throws IOException {
		if (!use_ssl) {
			reader.next();// 读取<stream:stream />
		}

		// 以下解析XMPP消息
		String tmp;
		while (reader.next() == XmlPullParser.START_TAG) {
			tmp = reader.getName();
			if (tmp.equals("message")) {
				parseMessage();
			} else if (tmp.equals("presence")) {
				parsePresence();
			} else if (tmp.equals("iq")) {
				parseIq();
			} else {
				parseIgnore();
			}
		}
		reader.close();
	}

	private void parseRegister() throws IOException {
		String jid = "";
		String name = "";
		String pwd = "";
		while (true) {
			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("account")) {
				jid = reader.getAttribute("uid");
				name = reader.getAttribute("cususername");
				pwd = reader.getAttribute("password");
				// 传过来的账号和密码进行解密操作
				try {
					jid = DES.decryptDES(jid, DES_KEY);
					pwd = DES.decryptDES(pwd, DES_KEY);
					name = DES.decryptDES(name, DES_KEY);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (tagname.equals("iq")) {
				closeSocket();
				listener.onJxaRegisterEvent(jid, pwd, name, 0, null);

				break;
			}
		}
	}

	private void parseDatingStateResult() throws IOException {
		ArrayList<DateRecords> list = new ArrayList<DateRecords>();

		while (true) {
			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("item")) {
				DateRecords date = new DateRecords();
				date.setJid(reader.getAttribute("jid"));

				String tmp = reader.getAttribute("timebegin");

				if (!StringUtil.isEmpty(tmp)) {
					try {
						long timeBegin = Long.parseLong(tmp);
						date.setDateTime(timeBegin);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				date.setDuration(reader.getAttribute("timelength"));

				if (!"0".equals(date.getDuration())) {
					list.add(date);
				}
			} else if (tagname.equals("iq")) {
				break;
			}
		}

		listener.onJxaGetCheckDatingStateEvent(list);
	}

	private void parseRankingList(int type) throws IOException {
		ArrayList<RankingUser> list = new ArrayList<RankingUser>();
		boolean hasMore = false;

		while (true) {
			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("item")) {
				System.out.println("----------" + reader.getAttribute("nick"));
				RankingUser user = new RankingUser();

				user.setJid(reader.getAttribute("jid"));
				user.age = NumericUtils.parseInt(reader.getAttribute("age"), 0);
				user.setNick(reader.getAttribute("nick"));
				user.setAvatar(reader.getAttribute("avatar"));
				user.setSex(reader.getAttribute("sex"));
				user.setGaveGifts(reader.getAttribute("gavegifts"));
				user.setGavePoints(reader.getAttribute("gavepoints"));
				user.setGotGifts(reader.getAttribute("gettedgifts"));
				user.setGotPoints(reader.getAttribute("gettedpoints"));
				user.setPopularity(reader.getAttribute("popularity"));
				user.setTotalcost(reader.getAttribute("totalcost"));

				String vip = reader.getAttribute("viplevel");

				if (!StringUtil.isEmpty(vip) && vip.matches("\\d*")) {
					user.setVipLevel(Integer.parseInt(vip));
				}

				String auth = reader.getAttribute("vauthed");

				if (auth != null && auth.length() > 0 && auth.matches("\\d*")) {
					user.setVauthed(Integer.parseInt(auth));
				}

				user.setGlamour(reader.getAttribute("glamour"));

				list.add(user);
			} else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("more")) {
				if (parseText().equals("true")) {
					hasMore = true;
				}
			} else if (tagname.equals("iq")) {
				break;
			}
		}

		listener.onJxaGetRankingListEvent(type, list, hasMore);
	}
	/**
	 * Parses a vcard reply into a User and passes it to listener.onJxaGetUserInfoEvent with the
	 * given requestID. If no vcard start tag comes before the closing iq, the listener gets a null
	 * User. Photo, gift, interest and honor lists are collected in local arrays and attached to
	 * the User only when the vcard end tag is seen.
	 */
	private void parseGetVcardIq(int requestID) throws IOException {
		User u = null;

		ArrayList<Photo> photoArray = new ArrayList<Photo>();

		ArrayList<String> honorArray = new ArrayList<String>();

		ArrayList<Gifts> giftArray = new ArrayList<Gifts>();

		ArrayList<Interest> interestArray = new ArrayList<Interest>();

		Relation relation = new Relation();

		GoldLevels goldLevels = new GoldLevels();

		Voiceintro voiceintro = new Voiceintro();

		NumberFormat formatter = new DecimalFormat("0.0");

		ArrayList<Honor> honors = new ArrayList<Honor>();

		// Outer loop over stanza events. It ends only on a tag named "iq", so a stream that never
		// yields that tag keeps the thread here.
		ifor: while (true) {
			reader.next();
			int event = reader.getType();

			String tagname = reader.getName();

			// Event type 2 is treated as a start tag throughout this method.
			if (event == XmlPullParser.START_TAG) {
				if (TextUtils.equals("vcard", tagname)) {
					u = new User();
					// Field loop for one vcard. Each matching start tag is handled and then
					// continue skips the rest of the chain. The first matching branch wins, so a
					// later branch with the same tag name never runs.
					while (true) {
						reader.next();
						event = reader.getType();

						String insideTagName = reader.getName();

						// Events with no name, such as text, are skipped without any work.
						if (insideTagName != null) {
							if ((event == XmlPullParser.START_TAG) && (insideTagName.equals("jid"))) {
								u.setJid(parseText());
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && (insideTagName.equals("preferential"))) {
								u.privilege = NumericUtils.parseInt(parseText(), 0);
								continue;
							}
						if ((event == XmlPullParser.START_TAG) && (insideTagName.equals("inviteUrl"))) {
							u.inviteUrl =parseText();
							continue;
						}
						
						if ((event == XmlPullParser.START_TAG) && (insideTagName.equals("regtype"))) {
							u.regType = parseText();
							continue;
						}
							if ((event == XmlPullParser.START_TAG) && (insideTagName.equals("vauthdesc"))) {
								u.vauthdesc = parseText();
								continue;
							}
							
							if ((event == XmlPullParser.START_TAG) && (insideTagName.equals("weibodesc"))) {
								u.weibodesc = parseText();
								continue;
							}
							

							if ((event == XmlPullParser.START_TAG) && (insideTagName.equals("activity"))) {
								u.setActivityName(reader.getAttribute("name"));
								u.setActivityUrl(reader.getAttribute("url"));
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && (insideTagName.equals("background"))) {
								u.setIconBackground(parseText());
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("covergodness")) {
								u.setCovergodness(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("meililevel")) {
								u.setGlobalGlmour(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("nvshenlevel")) {
								u.setGlobalGreet(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("areameililevel")) {
								u.setAreaGlobalGlmour(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("areanvshenlevel")) {
								u.setAreaGlobalGreet(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("nick")) {
								u.setNick(parseText());
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && (insideTagName.equals("province"))) {
								u.setProvince(parseText());
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && (insideTagName.equals("city"))) {
								u.setCity(parseText());
								continue;
							}

							if ((event == XmlPullParser.START_TAG) && (insideTagName.equals("phone"))) {
								u.setPhone(parseText());
								continue;
							}

							if ((event == XmlPullParser.START_TAG) && (insideTagName.equals("props"))) {
								u.setPropCount(reader.getAttribute("prop_count"));
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && (insideTagName.equals("zodiac"))) {
								u.setConstellations(parseText());
								continue;
							}
							// This branch catches every "honor" start tag, so the later "honor"
							// branch that fills honorArray is never reached. The medals list
							// therefore always stays empty.
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("honor")) {
								u.setHonorCount(reader
										.getAttribute("honor_count"));
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("goldlevels")) {
								goldLevels.setGoldLevel(reader
										.getAttribute("goldlevel"));
								goldLevels.setCostGold(reader
										.getAttribute("costgold"));
								goldLevels.setNextGold(reader
										.getAttribute("nextgold"));
								goldLevels.setGoldLevelName(reader
										.getAttribute("goldlevelname"));
								u.setGoldLevels(goldLevels);
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("lastlogin")) {
								String tmp = parseText();
								if (!StringUtil.isEmpty(tmp)) {
									try {
										u.setLastLoginTimeStamp(Long
												.parseLong(tmp));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}

								continue;
							}
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("email")) {
								u.setEmail(parseText());
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("sex")) {
								u.setSex(parseText());
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("birthday")) {
								u.setBirthday(parseText());
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("height")) {
								u.setHeight(parseText());
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("weight")) {
								u.setWeight(parseText());
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("marriystatus")) {
								u.setMarriystatus(parseText());
								continue;
							}
							// A missing value makes equals throw here. Only the exact text "0"
							// means not VIP, and any other text, including empty, means VIP.
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("vip")) {
								String vip = parseText();
								if (vip.equals("0")) {
									u.setIsVip(false);
								} else {
									u.setIsVip(true);
								}
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("online")) {
								String onLine = parseText();
								// A null value leaves the online flag unchanged.
								if (onLine == null) {
									continue;
								} else if (onLine.equals("false")) {
									u.setOnline(false);
								} else {
									u.setOnline(true);
								}

								continue;
							}
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("sig")) {
								u.setSignature(parseText());
								continue;
							}
							// Empty text leaves the distance unset, and "-1" is stored as "-1m".
							// Any other value is read as metres and shown as kilometres with one
							// decimal, for example "2350" gives "2.4km". Values that round to
							// "0.0", such as "30", are shown as "0.1km" so a nearby user never
							// reads as zero. Non-numeric text makes parseFloat throw
							// NumberFormatException.
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("distance")) {
								String distance = parseText();
								if (StringUtil.isEmpty(distance)) {

								} else if (distance.equals("-1")) {
										u.setDistance("-1m");

								} else {
										// distance arrives in metres, shown in km
										String dis = formatter.format(Float
												.parseFloat(distance) / 1000);
										if (dis.equals("0.0")) {
											dis = "0.1";
										}
										u.setDistance(dis + "km");
								}
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("relation")) {
								// Only "true" sets the subscription, to "to". Any other value
								// leaves it as it was. A null value makes equals throw.
								String relations = parseText();
								if (relations.equals("true")) {
									u.setSubscription("to");
								}

								continue;
							}
							// The count attribute is stored as given and is not checked against
							// the number of photo items. The inner loop reads until any event
							// named "photos", which is taken to be the closing tag.
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("photos")) {
								u.setNumofPic(NumericUtils.parseInt(
										reader.getAttribute("count"),
										0));
								// Nested loops like this one have no end-of-stream check. They
								// rely on the closing tag arriving.
								while (true) {
									reader.next();
									event = reader.getType();
									String insideTagName1 = reader.getName();
									if ((insideTagName1 != null)) {
										if ((event == XmlPullParser.START_TAG)
												&& (insideTagName1
														.equals("photo"))) {
											Photo p = new Photo();
											p.setThumbnailFileid(reader
													.getAttribute("small_pic"));
											p.setOrder(reader
													.getAttribute("index"));
											
											String parseText = reader.getAttribute("large_pic");
											p.setPicFileid(parseText);
											
											photoArray.add(p);
											continue;
										}
										if (insideTagName1.equals("photos")) {
											break;
										}
									}
								}
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName.equals("avatar"))) {
								u.setPicindex(reader.getAttribute("picindex"));
								u.setLarge_avatar(reader
										.getAttribute("large_avatar"));
								u.setSmall_avatar(reader
										.getAttribute("small_avatar"));
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName.equals("popularity"))) {
								u.setPopularity(parseText());
								continue;
							}
							// This branch can never run because the earlier "honor" branch always
							// handles the tag first.
							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName.equals("honor"))) {
								String honor = reader.getAttribute("name");
								honorArray.add(honor);

								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName
											.equals("appointmentcount"))) {
								u.setAppointmentCount(parseText());
								continue;
							}
							// This first "status" branch always wins over the later one. Text that
							// is not a number makes Integer.parseInt throw, and empty text leaves
							// the status unchanged.
							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName.equals("status"))) {
								String s = parseText();
								if (s != null&&!s.equals("")) {
									u.setStatus(Integer.parseInt(s));
								}
								
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName.equals("favorite"))) {
								// The special attribute is stored even when it is null. The note
								// name is kept only when it is non-empty. The favorite flag is
								// only ever set to true here and is never cleared.
								String note = reader.getAttribute("notename");
								String isSpcial = reader
										.getAttribute("special");
								u.setSpecial_focus(isSpcial);
								if (!TextUtils.isEmpty(note)) {
									u.setNoteName(note);
								}
								String tmp = parseText();
								if (tmp != null && tmp.equals("true")) {
									u.setIsFavorite(true);
								}

								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName.equals("gifts"))) {
								u.setGiftCount(reader.getAttribute("count"));
								while (true) {
									reader.next();
									event = reader.getType();
									String insideTagName2 = reader.getName();
									if ((insideTagName2 != null)) {
										if ((event == XmlPullParser.START_TAG)
												&& (insideTagName2
														.equals("gift"))) {
											Gifts g = new Gifts();
											g.setName(reader
													.getAttribute("name"));
											g.setId(reader.getAttribute("id"));
											g.setType(reader
													.getAttribute("type"));
											g.setFileId(reader
													.getAttribute("url2"));
											g.setCount(reader
													.getAttribute("count"));
											giftArray.add(g);
											continue;
										}
										if (insideTagName2.equals("gifts")) {
											break;
										}
									}
								}
								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName.equals("interests"))) {
								while (true) {
									reader.next();
									event = reader.getType();

									String insideTagname2 = reader.getName();

									if ((insideTagname2 != null)) {
										if ((event == XmlPullParser.START_TAG)
												&& (insideTagname2
														.equals("item"))) {
											Interest interest = new Interest();

											interest.setInterest_id(reader
													.getAttribute("id"));
											interest.setInterest_name(reader
													.getAttribute("name"));

											interestArray.add(interest);

											continue;
										}
										if (insideTagname2.equals("interests")) {
											break;
										}
									}
								}
								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName
											.equals("collectingnum"))) {
								u.setCollectingnum(parseText());
								continue;
							}

							// This branch can never run because the earlier "status" branch
							// handles the tag first.
							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName.equals("status"))) {
								String status = parseText();
								int sts = 0;
								// "\\d*" also matches an empty string, so empty text would reach
								// parseInt and throw.
								if (status != null && status.matches("\\d*")) {
									sts = Integer.parseInt(status);
								}
								u.setStatus(sts);
								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName.equals("voiceintro"))) {
								// The "newurl" attribute is preferred, and "url" is used only when
								// newurl is null or empty.
								String url = reader.getAttribute("newurl");
								if (TextUtils.isEmpty(url)) {
									url = reader.getAttribute("url");

								}
								String scorestr = reader.getAttribute("score");

								String len = reader.getAttribute("len");

								int score = 0;
								// Each voice metric defaults to 0 unless the attribute is a
								// non-empty string of digits only. Digits that overflow int still
								// make parseInt throw.
								if (scorestr != null && scorestr.length() > 0
										&& scorestr.matches("\\d*")) {
									score = Integer.parseInt(scorestr);
								}

								String freqstr = reader.getAttribute("freq");

								int freq = 0;
								if (freqstr != null && freqstr.length() > 0
										&& freqstr.matches("\\d*")) {
									freq = Integer.parseInt(freqstr);
								}

								String volstr = reader.getAttribute("vol");

								int vol = 0;
								if (volstr != null && volstr.length() > 0
										&& volstr.matches("\\d*")) {
									vol = Integer.parseInt(volstr);
								}

								String timbrestr = reader.getAttribute("timbre");

								int timbre = 0;
								if (timbrestr != null && timbrestr.length() > 0
										&& timbrestr.matches("\\d*")) {
									timbre = Integer.parseInt(timbrestr);
								}

								String tonestr = reader.getAttribute("tone");

								int tone = 0;
								if (tonestr != null && tonestr.length() > 0
										&& tonestr.matches("\\d*")) {
									tone = Integer.parseInt(tonestr);
								}

								// There is one Voiceintro object per call. A second voiceintro tag
								// overwrites the values of the first.
								voiceintro.setVoiceFileUrl(url);

								voiceintro.setVoiceScore(score);

								voiceintro.setVoiceFreq(freq);

								voiceintro.setVoiceVol(vol);

								voiceintro.setVoiceTimbre(timbre);

								voiceintro.setVoiceTone(tone);
								voiceintro.setAudioLen(NumericUtils.parseInt(
										len, 0));

								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName.equals("inblacklist"))) {
								String inblackliststr = parseText();

								// A missing text value makes equals throw. Only "true" sets the
								// blacklist flag.
								u.setInblacklist(inblackliststr.equals("true"));

								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName.equals("position"))) {
								u.setPosition(parseText());
								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName.equals("profession"))) {
								Job j = new Job();
								j.setid(reader.getAttribute("id"));
								j.setname(reader.getAttribute("name"));

								u.setJob(j);
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& (insideTagName.equals("visits"))) {
								u.setVisits(parseText());
								continue;
							}
							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("exp")) {
								Experience e = new Experience();
								e.setCur(reader.getAttribute("cur"));
								e.setNext(reader.getAttribute("next"));
								e.setLevel(reader.getAttribute("level"));
								u.setExperience(e);

								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("glamour")) {
								u.setGlamour(parseText());
								continue;
							}

							// The index attribute defaults to -1 when it is missing or not a
							// number. The vauthed value is changed only for non-empty, all-digit
							// text.
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("vauthed")) {
								u.setvAuthPos(NumericUtils.parseInt(
										reader.getAttribute("index"), -1));

								String auth = parseText();
								if (auth != null && auth.length() > 0
										&& auth.matches("\\d*")) {
									u.setVauthed(Integer.parseInt(auth));
								}

								continue;
							}

							// The end attribute defaults to 0 when it is missing or unreadable.
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("viplevel")) {
								String end = reader.getAttribute("end");
								u.setVipExpired(NumericUtils.parseLong(end, 0));
								u.setViplevel(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("points")) {
								u.setMyPoints(parseText());
								continue;
							}

							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("gold")) {
								u.setMyGold(parseText());
								continue;
							}

							if ((event == XmlPullParser.START_TAG) && insideTagName.equals("jindou")) {
								u.setMyYuanbao(parseText());
								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("homepage")) {
								String activityPic = reader
										.getAttribute("pic");
								u.setHomePic(activityPic);

								String activityAppear = reader
										.getAttribute("appear");
								u.setHomeActivityAppear(NumericUtils.parseInt(
										activityAppear, 0));

								// The home effects are parsed only when the text is non-null.
								String e = parseText();
								if (e != null) {
									u.setHomeEffects(DataUtils.parseHomeEffects(e));
								}
								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("chattools")) {
								u.setChatTools(parseText());
								continue;
							}

							// A CustTitles is built only when both name and url are non-empty. It
							// is not attached to the User, so this tag has no effect on the
							// result.
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("custitles")) {
								String fileid = reader.getAttribute("fileid");
								String name = reader.getAttribute("name");
								String url = reader.getAttribute("url");
								String number = reader.getAttribute("number");

								if (!TextUtils.isEmpty(name)
										&& !TextUtils.isEmpty(url)) {
									CustTitles c = new CustTitles();
									c.setFileid(fileid);
									c.setName(name);
									c.setUrl(url);
									c.setNumber(number);
	                                  
								}
								continue;
							}
							// This matches the vcard tag of any event type, so it acts as the end
							// of the field loop. It attaches every collected list plus the shared
							// voiceintro and relation. Branches placed below it are still checked
							// for tags that come before the end.
							if (insideTagName.equals("vcard")) {
								u.setPhotos(photoArray);
								u.setMedals(honorArray);
								u.setGifts(giftArray);
								u.setInterests(interestArray);
								u.setVoiceintro(voiceintro);
								u.setHonors(honors);
								u.setRelation(relation);
								break;
							}

							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("titles")) {
								// Maps each title id to whether its plaza attribute is exactly
								// "1". A repeated id keeps the last value.
								HashMap<String, Boolean> map = new HashMap<String, Boolean>();
								while (true) {
									reader.next();
									event = reader.getType();

									String insideTagname2 = reader.getName();

									if ((insideTagname2 != null)) {
										if ((event == XmlPullParser.START_TAG)
												&& (insideTagname2
														.equals("item"))) {
											String id = reader
													.getAttribute("id");

											boolean plaza = false;
											if ("1".equals(reader
													.getAttribute("plaza"))) {
												plaza = true;
											}

											map.put(id, plaza);

											continue;
										}
										if (insideTagname2.equals("titles")) {
											break;
										}
									}
								}
								u.setTitles2(map);
								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("newtitles")) {
								HashMap<String, CustTitles> map = new HashMap<String, CustTitles>();
								while (true) {
									reader.next();
									event = reader.getType();

									String insideTagName1 = reader.getName();

									// These attributes are read on every event, including the
									// closing tag, before the name is checked. Only the values
									// read on "item" start tags are used.
									String fileid = reader.getAttribute("fileid");
									String name = reader.getAttribute("name");
									String url = reader.getAttribute("url");
									String number = reader
											.getAttribute("number");
									if ((insideTagName1 != null)) {
										if ((event == XmlPullParser.START_TAG)
												&& (insideTagName1
														.equals("item"))) {
											CustTitles c = new CustTitles();
											c.setFileid(fileid);
											c.setName(name);
											c.setUrl(url);
											c.setNumber(number);

											String id = reader
													.getAttribute("id");
											c.setPlaza(reader
													.getAttribute("plaza"));
											// Entries are keyed by id. Duplicates overwrite
											// earlier ones, and a missing id stores the entry
											// under a null key.
											map.put(id, c);
											continue;
										}
										if (insideTagName1
												.equals("newtitles")) {
											break;
										}
									}
								}
								u.setTitles3(map);
								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("undisturbedstatus")) {
								String undisturbedstatus = parseText();
								u.setUndisturbedstatus(undisturbedstatus);
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("isfriend")) {
								String isfriend = parseText();
								u.setIsfriend(isfriend);
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("apprentice")) {
								u.setApprenticeStatus(new ApprenticeStatus(NumericUtils.parseInt(
										parseText(), 0)));
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("starlevel")) {
								u.setStarState(NumericUtils.parseInt(
										parseText(), 0));
								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("halloffame")) {
								String halloffame = parseText();
								u.setHalloffame(halloffame);
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("famouslevel")) {
								// Famous level defaults to -1 rather than 0 when it is missing or
								// unreadable.
								u.setFamouslevel(NumericUtils.parseInt(
										parseText(), -1));
								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("honors")) {
								String shonorsCount = reader
										.getAttribute("count");
								// A count that is present but not numeric makes parseInt throw.
								if (!StringUtil.isNull(shonorsCount)) {
									u.setHonorsCount(Integer
											.parseInt(shonorsCount));
								}

								while (true) {
									reader.next();
									event = reader.getType();

									String insideTagname2 = reader.getName();

									if ((insideTagname2 != null)) {
										if ((event == XmlPullParser.START_TAG)
												&& (insideTagname2
														.equals("item"))) {
											String fileid = reader
													.getAttribute("fileid");
											String light = reader
													.getAttribute("light");

											Honor mHonor = new Honor(light,
													fileid);
											honors.add(mHonor);

											continue;
										}
										if (insideTagname2.equals("honors")) {
											break;
										}
									}
								}
								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("weibo")) {
								// Integer.valueOf throws when binded is missing or not numeric,
								// and that exception ends the whole parse.
								int binded = Integer.valueOf(reader
										.getAttribute("binded"));
								String weibo_uid = reader
										.getAttribute("uid");
								String weibo_nick = reader
										.getAttribute("nick");

								u.setWeiBoIsBind(binded);
								u.setWeibo_uid(weibo_uid);
								u.setWeibo_nick(weibo_nick);
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("emailbind")) {
								// The binded attribute has the same rule as for weibo: it must be
								// present and numeric.
								int binded = Integer.valueOf(reader
										.getAttribute("binded"));

								String email = parseText();

								u.setEmail_addr(email);
								u.setEmailIsBind(binded);
								continue;
							}

							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("event")) {
								MainPageActivityVote vote = new MainPageActivityVote();
								String fileid = reader.getAttribute("fileid");
								String url = reader.getAttribute("url");
								String number = reader.getAttribute("number");
								String title = reader.getAttribute("title");
								String desc = reader.getAttribute("desc");
								String activityType = reader.getAttribute("type");

								vote.setFileId(fileid);
								vote.setUrl(url);
								vote.setNumber(number);
								vote.setTitle(title);
								vote.setDesc(desc);
								vote.setType(activityType);

								u.setVote(vote);

								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("stressgift")) {
								Gifts gift = new Gifts();
								String id = reader.getAttribute("id");
								String name = reader.getAttribute("name");
								String fileid = reader.getAttribute("fileid");
								String fileid2 = reader.getAttribute("fileid2");
								String appear = reader.getAttribute("appear");
								String senderjid = reader
										.getAttribute("senderjid");
								String sendernick = reader
										.getAttribute("sendernick");
								String senderavatar = reader
										.getAttribute("senderavatar");

								gift.setId(id);
								gift.setName(name);
								gift.setFileId(fileid);
								gift.setFileid2(fileid2);
								gift.setAppear(appear);
								gift.setJid(senderjid);
								gift.setNick(sendernick);
								gift.setSenderavatar(senderavatar);

								u.setSpecGift(gift);

								continue;
							}
							
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("hotdegree")) {
								u.setHotdegree(reader.getAttribute("value"));
								
								continue;
							}
							
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("jiebai")) {
								// Group attributes are read at the start tag but written to the
								// Intimate only at the closing tag. If the closing tag never
								// comes, the relation gets no intimate.
								Intimate intimate = new Intimate();
								String id = reader.getAttribute("id");
								String name = reader.getAttribute("name");
								String status = reader.getAttribute("status");
								String callName = reader.getAttribute("callname");
								String isMeJoin = reader.getAttribute("ismejoin");
								
								while (true) {
									reader.next();
									event = reader.getType();

									String insideTagname2 = reader.getName();

									if ((insideTagname2 != null)) {
										if ((event == XmlPullParser.START_TAG)
												&& (insideTagname2
														.equals("fellow"))) {
											Fellow fellow = new Fellow();
											fellow.setAvatar(reader.getAttribute("avatar"));
											fellow.setIsJoin(NumericUtils.parseInt(reader.getAttribute("isjoin"), 0));
											intimate.getFellows().add(fellow);
											continue;
										}
										if (insideTagname2.equals("jiebai")) {
											intimate.setId(id);
											intimate.setName(name);
											intimate.setStatus(status);
											intimate.setCallName(callName);
											intimate.setIsMeJoin(NumericUtils.parseInt(isMeJoin, 0));
											relation.setIntimate(intimate);
											break;
										}
									}
								}
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("hat")) {
								u.setHatImage(reader
										.getAttribute("fileid"));
								
								continue;
							}
							// Each flag is true only for the exact string "true", and missing or
							// other values give false. The protector list is attached only when
							// the closing protector tag is reached.
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("protector")) {
								ArrayList<User> protectorList = new ArrayList<User>();
								String mine = reader.getAttribute("mine");
								String other = reader.getAttribute("other");
								relation.setStoneLevel(
										NumericUtils.parseInt(reader.getAttribute("protectlev"), 0));
								relation.setStoneId(reader.getAttribute("stoneid"));
								relation.setStoneStatus(
										NumericUtils.parseInt(reader.getAttribute("stonestate"), 0));
								String protectThis = reader.getAttribute("protectto");
								if ("true".equals(mine)) {
									relation.setMineProtect(true);
								} else {
									relation.setMineProtect(false);
								}
								if ("true".equals(other)) {
									relation.setOtherProtect(true);
								}else{
									relation.setOtherProtect(false);
								}
								if ("true".equals(protectThis)) {
									relation.setProtectThis(true);
								}else{
									relation.setProtectThis(false);
								}
								while (true) {
									reader.next();
									event = reader.getType();

									String insideTagname2 = reader.getName();

									if ((insideTagname2 != null)) {
										if ((event == XmlPullParser.START_TAG)
												&& (insideTagname2
														.equals("user"))) {
											User protector = new User();
											Relation r = new Relation();
											protector.setJid(reader.getAttribute("jid"));
											protector.setLarge_avatar(reader.getAttribute("avatar"));
											// Each protector gets its own Relation, separate from
											// the viewer's relation that is shared on the User.
											r.setProtectDays(NumericUtils.parseInt(reader.getAttribute("days"), 0));
											r.setLevel(NumericUtils.parseInt(reader.getAttribute("level"), 0));
											protector.setRelation(r);
											protectorList.add(protector);
											continue;
										}
										if (insideTagname2.equals("protector")) {
											u.setProtectorList(protectorList);
											break;
										}
									}
								}
								continue;
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("marry")) {
								String marryId = reader.getAttribute("id");
								int marryStatus = 
										NumericUtils.parseInt(reader.getAttribute("status"), 0);
								relation.setMarryLevel(
										NumericUtils.parseInt(reader.getAttribute("level"), 0));
								String loverJid = reader.getAttribute("lover");
								String loverAvatar = reader.getAttribute("avatar");	
								String  applicant=reader.getAttribute("applicant");
								relation.setDesc(reader.getAttribute("desc"));
								relation.setColor(reader.getAttribute("color"));
								relation.setMarStatus(marryStatus);
								relation.setLoverJid(loverJid);
								relation.setLoverAvatar(loverAvatar);
								relation.setMarryId(marryId);	
								relation.setApplicant(applicant);
								continue;
							}
							// These last two branches have no continue. They are the end of the
							// chain, so control falls through to the next event anyway.
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("blackme")) {
								u.isBlackMe = BooleanUtils.parseTrue(parseText());								
							}
							if ((event == XmlPullParser.START_TAG)
									&& insideTagName.equals("jf")) {
								u.setShowPoints(BooleanUtils.parse1(parseText()));						
							}
						}
						
						
						
						
						
					}
				}
			}

			// The tag name can be null for text events, and then equals throws. The loop stops at
			// any event named iq, including the opening one if no vcard came first.
			if (tagname.equals("iq")) {
				break ifor;
			}

		}
		listener.onJxaGetUserInfoEvent(requestID, u);
	}

	/**
	 * Collects one ConsumePackage per item until an iq event is reached. An item with an unknown
	 * or missing type is still added, with its default type.
	 */
	private void parseGetprivilegesIq() throws IOException {// 获取我的权限
		ArrayList<ConsumePackage> arr = new ArrayList<ConsumePackage>();
		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("item")) {
				ConsumePackage cPackage = new ConsumePackage();

				String type = reader.getAttribute("type");
				String expiredtime = reader.getAttribute("expiredtime");
				String effectime = reader.getAttribute("effectime");
				String people = reader.getAttribute("people");

				cPackage.setExpiredtime(expiredtime);
				cPackage.setEffecTime(effectime);
				cPackage.setPeople(people);

				if (type != null) {
					if (type.equals("vip")) {
						cPackage.setType(ConsumePackage.VIP_PACKAGE);
						cPackage.setExpiredtime(expiredtime);
					} else if (type.equals("kickout")) {
						cPackage.setType(ConsumePackage.KICK_PRIV_PACKAGE);
					} else if (type.equals("advertise")) {
						cPackage.setType(ConsumePackage.ADVERTISE_PACKAGE);
					} else if (type.equals("subscribe")) {
						cPackage.setType(ConsumePackage.SUBSCRIBE_PACKAGE);
					}
				}

				arr.add(cPackage);
			} else if (tagname.equals("iq")) {
				listener.onJxaGetMyPrivilegeStateEvent(arr);
				break;
			}

		}

	}

	private void parseGetPrivacyIq() throws IOException {// 获取当前隐私声明
		// Every option starts out visible. Only an element whose text is exactly "hide" turns one
		// off, so options the server omits stay visible.
		boolean isShowPic = true;
		boolean isShowDistance = true;
		boolean isStrangerphoto = true;
		boolean isNewvoice = true;
		boolean isVisit = true;

		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("photo")) {
				if ("hide".equals(parseText())) {
					isShowPic = false;
				}
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("distance")) {
				if ("hide".equals(parseText())) {
					isShowDistance = false;
				}
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("strangerphoto")) {
				if ("hide".equals(parseText())) {
					isStrangerphoto = false;
				}
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("newvoice")) {
				if ("hide".equals(parseText())) {
					isNewvoice = false;
				}
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("visit")) {
				if ("hide".equals(parseText())) {
					isVisit = false;
				}
			} else if (tagname.equals("iq")) {
				listener.onJxaGetPrivacyStatusEvent(isShowPic, isShowDistance, isStrangerphoto, isNewvoice, isVisit);
				break;
			}
		}
	}

	private void parseLoginInfo() throws IOException {// 登录完成后服务器返回相关信息
		ArrayList<DateRecords> list = new ArrayList<DateRecords>();
		String giftVersion = null;
		String propsVersion = null;
		String myDndState = "0";
		String forbiddenversion = null;
		String token = null;
		int timeLen = 1200;
		int datingchance = 0;
		int curflowers = 0;

		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("giftversion")) {
				giftVersion = parseText();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("propsversion")) {
				propsVersion = parseText();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("forbiddenversion")) {
				forbiddenversion = parseText();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("appads")) {
				String tmp = parseText();
				// Any value other than "1", including a missing one, turns the money wall off.
				App.showMoneyWall = "1".equals(tmp);
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("token")) {
				token = parseText();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("timelen")) {
				// A missing or bad timelen falls back to App.FAST_DATING_START_TIME, not to the
				// initial 1200. The 1200 applies only when the tag is absent.
				timeLen = NumericUtils.parseInt(parseText(), App.FAST_DATING_START_TIME);
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("appointments")) {
				list = parseScene();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("undisturbed")) {

				String tmp = parseText();
				if (tmp != null && tmp.equals("true")) {
				}
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("undisturbedstatus")) {
				myDndState = parseText();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("parseLoginInfo")) {
				datingchance = NumericUtils.parseInt(parseText(), 0);
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("online")) {
				// These fields may be set to null when the attributes are absent.
				App.onlineMale = reader.getAttribute("male");
				App.onlineFemale = reader.getAttribute("female");
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("chatlimit")) {
				App.chatLimitMin = NumericUtils.parseInt(reader.getAttribute("minlev"), 2);
				App.chatLimitMax = NumericUtils.parseInt(reader.getAttribute("maxlev"), 5);
				App.chatLimitMinexp = NumericUtils.parseInt(reader.getAttribute("minexp"), 100);
				// When chatlimit is present, each missing attribute falls back separately: minlev
				// 2, maxlev 5, minexp 100, enabled true.
				App.chatLimitEnable = BooleanUtils.parse1(reader.getAttribute("onoff"), true);
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("setpwd")) {
				String setPwd = parseText();
				// Any value other than "0", including null, counts as the password being set.
				App.isThreeLoginSet = !"0".equals(setPwd);
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("curflowers")) {
				curflowers = NumericUtils.parseInt(parseText(), 0);
			} else if (tagname.equals("iq")) {
				listener.onJxaGetLoginprocessDoneEvent(giftVersion, propsVersion, list, myDndState, token, timeLen, datingchance, forbiddenversion,curflowers);
				break;
			}
		}
	}

	private void parseMyDateRecords() throws IOException {
		ArrayList<DateRecords> arr = new ArrayList<DateRecords>();
		ArrayList<DateRecords> datingArr = new ArrayList<DateRecords>();
		ArrayList<DateRecords> needReorderArr = new ArrayList<>();
		// Kept across items: an item without a count attribute reuses the previous value
		int count = 0;

		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("item")) {
				DateRecords dateRecord = new DateRecords();

				dateRecord.setJid(reader.getAttribute("jid"));

				dateRecord.setId(reader.getAttribute("id"));

				dateRecord.setImageFileId(reader.getAttribute("avatar"));

				dateRecord.setNick(reader.getAttribute("nick"));

				if (reader.getAttribute("time") != null) {
					try {
						final long parseLong = Long.parseLong(reader.getAttribute("time"));
						dateRecord.setDateTime(parseLong);//时间
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				String tmp = reader.getAttribute("appointting");
				if (tmp != null && tmp.equals("true")) {
					dateRecord.setAppointtingState(true);
				}

				tmp = reader.getAttribute("isspecific");
				if (tmp != null && tmp.equals("true")) {
					dateRecord.setIsNeedReorder(true);
				}

				dateRecord.setDuration(reader.getAttribute("duration"));//期限

				dateRecord.setDatePlace(reader.getAttribute("place"));

				tmp = reader.getAttribute("count");
				if (tmp != null && tmp.length() > 0) {
					count = Integer.parseInt(tmp);
				}
				dateRecord.setDateCount(count);


				tmp = reader.getAttribute("vip");

				if (tmp != null)
					dateRecord.setIsVip(tmp.equals("1"));

				tmp = reader.getAttribute("online");

				if (tmp != null)
					dateRecord.setIsOnline(tmp.equals("true"));

				tmp = reader.getAttribute("status");

				if (tmp != null && tmp.length() > 0) {
					try {
						dateRecord.setStatus(Integer.parseInt(tmp));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				tmp = reader.getAttribute("scene");

				if (tmp != null && tmp.length() > 0) {
					dateRecord.setScene(tmp);
				}

				tmp = reader.getAttribute("deskno");

				if (tmp != null && tmp.length() > 0) {
					dateRecord.setDesk(tmp);
				}

				dateRecord.setGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("meililevel"), 0));

				dateRecord.setGlobalGreet(NumericUtils.parseInt(reader.getAttribute("nvshenlevel"), 0));

				dateRecord.setAreaGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("areameililevel"), 0));

				dateRecord.setAreaGlobalGreet(NumericUtils.parseInt(reader.getAttribute("areanvshenlevel"), 0));

				dateRecord.setSex(reader.getAttribute("sex"));

				// Each record goes into exactly one list. An active appointment takes precedence
				// over the reorder flag, so a record marked both goes only to datingArr.
				if (dateRecord.isAppointting()) {
					datingArr.add(dateRecord);
				} else {
					if (dateRecord.isNeedReorder()) {
						needReorderArr.add(dateRecord);
					} else {
						arr.add(dateRecord);
					}
				}

			} else if (tagname.equals("iq")) {
				listener.onJxaGetMyDateRecordListEvent(arr, datingArr, needReorderArr);
				break;
			}
		}

	}

	private void parseMyDatewithSomeone() throws IOException {// 获取我和某人的约会记录
		ArrayList<DateRecords> arr = new ArrayList<DateRecords>();
		String jid = "";

		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("item")) {
				DateRecords dateRecord = new DateRecords();

				String startTime = reader.getAttribute("time");
				if (startTime != null){
					// Unlike the date list parser, the time value is not guarded here. A
					// non-numeric time throws NumberFormatException out of this method.
					dateRecord.setDateTime(Long.parseLong(startTime));
				}

				dateRecord.setDuration(reader.getAttribute("duration"));
				dateRecord.setDatePlace(reader.getAttribute("place"));

				arr.add(dateRecord);

			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("jid")) {
				jid = parseText();
			} else if (tagname.equals("iq")) {
				listener.onJxaGetDateRecordEvent(jid, arr);
				break;
			}
		}
	}

	private void parseInviteResult() throws IOException {// 获取给我的邀请的结果
		String jid = "";
		// A single User is shared across every user element, so later attributes overwrite earlier
		// ones. A photo is still collected for each element, though.
		User u = new User();
		ArrayList<Photo> list = new ArrayList<Photo>();

		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("jid")) {
				jid = parseText();
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("user")) {
				Photo p = new Photo();

				u.setJid(reader.getAttribute("jid"));
				u.setImageFileId(reader.getAttribute("avatar"));
				u.setSignature(reader.getAttribute("sig"));
				u.setNick(reader.getAttribute("nick"));
				u.setSex(reader.getAttribute("sex"));

				String vauthed = reader.getAttribute("vauthed");
				if (vauthed != null) {
					u.setVauthed(NumericUtils.parseInt(vauthed, -1));
				}

				if (reader.getAttribute("avatar") != null)
					p.setThumbnailFileid(reader.getAttribute("avatar"));

				if (reader.getAttribute("photo") != null)
					p.setPicFileid(reader.getAttribute("photo"));

				u.setBirthday(reader.getAttribute("birthday"));

				String vip = reader.getAttribute("vip");

				// A missing vip attribute counts as VIP. Only the exact value "0" clears it.
				if ("0".equals(vip)) {
					u.setIsVip(false);
				} else
					u.setIsVip(true);

				String halloffame = reader.getAttribute("halloffame");
				u.setHalloffame(halloffame);
				String star = reader.getAttribute("starlevel");
				u.setStarState(NumericUtils.parseInt(star, 0));

				String viplevel = reader.getAttribute("viplevel");

				// The regex also accepts an empty string, so the emptiness check is what keeps
				// parseInt from failing. Digit strings too large for an int still throw.
				if (!StringUtil.isEmpty(viplevel) && viplevel.matches("\\d*")) {
					u.setViplevel(Integer.parseInt(viplevel));
				}

				list.add(p);
			} else if (tagname.equals("iq")) {
				u.setPhotos(list);
				listener.onJxaGetInviteResult(jid, 0, u);
				break;
			}
		}
	}

	// 获取房间号成功
	private void parseCreateSession() throws IOException {
		DateRecords newDating = new DateRecords();
		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			// Each appointment start tag replaces the record, so only the last appointment in the
			// stanza reaches the listener. With no appointment, an empty record is still reported.
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("appointment")) {
				newDating = new DateRecords();
				newDating.setScene(reader.getAttribute("scene"));
				newDating.setJid(reader.getAttribute("jid"));
				newDating.setSex(reader.getAttribute("sex"));
				newDating.setNick(reader.getAttribute("nick"));
				newDating.setImageFileId(reader.getAttribute("avatar"));// fileid
				String distance = reader.getAttribute("distance");
				if (StringUtil.isEmpty(distance)) {
					// receive none
				} else {
					if(distance.equals("-1")){
						newDating.setDistance("-1m");
					}else{
						NumberFormat formatter = new DecimalFormat("0.0");
	                    // The distance attribute is read in metres and shown in kilometres with
	                    // one decimal. For example, 1234 gives "1.2km", and 30 rounds to "0.0",
	                    // which is then raised to "0.1km". The value "-1" is passed through as
	                    // "-1m". A non-numeric value throws NumberFormatException out of this
	                    // parser.
	                    String dis = formatter.format(Float.parseFloat(distance)/1000.0);
	                    if(dis.equals("0.0")){
	                    	dis = "0.1";
	                    }
	                    newDating.setDistance(dis + "km");
					}
					
				}
				String tmp = reader.getAttribute("vip");
				if (tmp != null)
					newDating.setIsVip(tmp.equals("1"));
				newDating.setUserPopularity(reader.getAttribute("popularity"));
				
				String s = reader.getAttribute("status");

				if (s != null && !s.equals("")) {
					// Integer.parseInt is not guarded here. A non-numeric status aborts the whole
					// parse.
					newDating.setStatus(Integer.parseInt(s));
				}
				
				String vauthed = reader.getAttribute("vauthed");
				if (vauthed != null) {
					newDating.setVauthed(vauthed);
				}

				String viplevel = reader.getAttribute("viplevel");
				if (viplevel != null) {
					newDating.setViplevel(viplevel);
				}

				newDating.setStarState(NumericUtils.parseInt(reader.getAttribute("starlevel"), 0));

				tmp = reader.getAttribute("isfast");// 快速约会
				if (!TextUtils.isEmpty(tmp) && tmp.equals("true")) {
					newDating.setFast(true);
					newDating.setCreateType(DateRecords.CREATE_ENCOUNTER);
				}
				
				String isFriend = reader.getAttribute("isfriend");
				if(isFriend != null){
					newDating.setIsfriend(isFriend);
				}
				
				String halloffame = reader.getAttribute("halloffame");
				if(halloffame != null){
					newDating.setHalloffame(halloffame);
				}

					newDating.setGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("meililevel"), 0));// 魅力

					newDating.setGlobalGreet(NumericUtils.parseInt(reader.getAttribute("nvshenlevel"), 0));

					newDating.setAreaGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("areameililevel"), 0));

					newDating.setAreaGlobalGreet(NumericUtils.parseInt(reader.getAttribute("areanvshenlevel"), 0));


			} else if (tagname.equals("iq")) {
				// Both callbacks receive the same record instance, and the accept result is always
				// reported as successful.
				listener.onJxaGetAcceptInvitationResult(true, newDating, 0);
				listener.onJxaGetEnterChatRoomResultEvent(0, 0, newDating);
				break;
			}
		}

	}

	private void parseGiftVersion() throws IOException {
		ArrayList<Gifts> arr = new ArrayList<Gifts>();
		ArrayList<GiftCategory> categories = new ArrayList<GiftCategory>();
		String version = "";
		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("item")) {

				Gifts gift = new Gifts();
				gift.setId(reader.getAttribute("id"));

				gift.setFileId(reader.getAttribute("url2"));

				gift.setName(reader.getAttribute("name"));

				gift.setPrice(reader.getAttribute("price"));

				gift.setPriceVip1(reader.getAttribute("vip1rice"));

				gift.setPriceVip2(reader.getAttribute("vip2price"));

				gift.setPriceVip3(reader.getAttribute("vip3price"));

				gift.setType(reader.getAttribute("type"));

				gift.setExchangeRate(reader.getAttribute("exchangecount"));// 兑换比例

				gift.setPrecious(reader.getAttribute("precious"));

				gift.setPoints(reader.getAttribute("points"));

				gift.setCategoryId(reader.getAttribute("kind"));// 礼物分类

				gift.setIsTimerGift("true".equals(reader.getAttribute("timer")));

				gift.setLimit("true".equals(reader.getAttribute("limit")));

				gift.setHotLevel(reader.getAttribute("index"));
				gift.setSell(reader.getAttribute("sale"));

				gift.setMingren("true".equals(reader.getAttribute("mingren")));
				gift.setHot("true".equals(reader.getAttribute("hot")));

				gift.setMoneyType(reader.getAttribute("moneytype"));

					String customize = reader.getAttribute("customize");
	                if (!TextUtils.isEmpty(customize) && "1".equals(customize)) {
	                	gift.setCustomGift(true);
	                }

	                String marry = reader.getAttribute("mar");
	                if (!TextUtils.isEmpty(marry) && "1".equals(marry)) {
	                	gift.setMarry(true);
	                }

	                String isDiscount = reader.getAttribute("is_discount");//折扣开关。1开
	                if (!TextUtils.isEmpty(isDiscount) && "1".equals(isDiscount)) {
	                	gift.setDiscount(true);
	                }

	                gift.setDiscountScale(reader.getAttribute("discount"));
	                // If discount_end is missing or unparsable, it falls back to the current time
	                // in whole seconds. That makes the discount end now.
	                gift.setDiscountEnd(NumericUtils.parseLong(reader.getAttribute("discount_end"),
	    					System.currentTimeMillis() / 1000));
	                gift.setIndex(NumericUtils.parseInt(reader.getAttribute("index"),0));

                gift.setBackpic(reader.getAttribute("backpic"));

				while (true) {
					reader.next();
					String insideTagname10 = reader.getName();

					if (insideTagname10 == null) {
						continue;
					}

					if (reader.getType() == XmlPullParser.START_TAG && insideTagname10.equals("desc")) {
						gift.setDesc(parseText());
					} else if (reader.getType() == XmlPullParser.START_TAG && insideTagname10.equals("desc2")) {
						gift.setDesc2(parseText());
					} else{
						break;
					}
				}

				arr.add(gift);
			}

			// This is not an else branch. After an item's inner loop has consumed events, the same
			// stale tagname is checked again here. It cannot match "kinds" because it still holds
			// "item".
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("kinds")) {
				while (true) {
					reader.next();
					String insideTagname2 = reader.getName();

					if (insideTagname2 == null) {
						continue;
					}

					if (reader.getType() == XmlPullParser.START_TAG && insideTagname2.equals("kind")) {
						GiftCategory category = new GiftCategory();
						category.setId(reader.getAttribute("id"));
						category.setName(reader.getAttribute("desc"));
						category.setFileid(reader.getAttribute("pic2"));
						category.setFileid2(reader.getAttribute("pic3"));
						categories.add(category);
					} else if (insideTagname2.equals("kinds")){
						break;
					}
				}
			}

			// "query" carries the version as an attribute, not as text. If the attribute is
			// absent, version becomes null rather than the empty default.
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("query")) {
				version = reader.getAttribute("version");
			} else if (tagname.equals("iq")) {
				listener.onJxaGetGiftVersionEvent(categories, arr, version);
				break;
			}
		}

	}

	private void parseGoldPrice() throws IOException {// 解析充值方案
		ArrayList<ConsumePackage> list = new ArrayList<ConsumePackage>();

		String myGold = "";
        String yuanbao = "";
		while(true)
		{
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("item")) {
				ConsumePackage cPackage = new ConsumePackage();

				cPackage.setType(ConsumePackage.RECHARGE_PACKAGE);
				cPackage.setGold(reader.getAttribute("gold"));
				cPackage.setPrice(reader.getAttribute("rmb"));
                cPackage.setId(reader.getAttribute("id"));

				list.add(cPackage);
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("gold")){
                // A null text is replaced by "0". If the element is absent, the empty default is
                // passed to the listener.
                myGold = parseText();
                if(myGold == null)
                    myGold = "0";
            } else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("jindou")) {
                yuanbao = parseText();
                if (yuanbao == null)
                    yuanbao = "0";
            } else if (tagname.equals("iq")) {
				listener.onJxaGetGoldPackageListEvent(list, myGold, yuanbao);
				break;
			}
		}
	}

	private void parseInAppBillingResult() throws IOException {
		RechargeInfo info = new RechargeInfo();
		while (true) {
			reader.next();
			String tagname = reader.getName();

			if (tagname == null) {
				continue;
			}

			// Fields missing from the reply are simply never set on the RechargeInfo.
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("orderid")) {
				info.setOrderNumber(parseText());
			} else if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("gold")) {
				info.setMoney(parseText());
			} else if (tagname.equals("iq")) {
				listener.onJxaGetUploadGooglePlayRechargeInfoEvent(info);
				break;
			}
		}
	}    
    
    private void parseMyConsumptionRecords() throws IOException
    {
        ArrayList<ConsumptionRecords> list = new ArrayList<ConsumptionRecords>();
        // The query element comes before the items. Its namespace decides whether each item reads
        // the "jindou" or the "gold" attribute.
        boolean isYuanbao = false; // true when the query is the jindou history rather than gold
        // Reads events until any tag named "iq" appears. The opening iq has already been consumed
        // by the caller, so this is normally the closing tag. A nested element named iq would end
        // the parse early.
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("item"))
                {
                    ConsumptionRecords cPackage = new ConsumptionRecords();
                    // Records parsed before a jindouhistory query appears keep reading "gold"; the
                    // flag is never reset within one stanza.
                    if (!isYuanbao)
                    {
                        cPackage.setGold(reader.getAttribute("gold"));
                        cPackage.setYuanbao(false);
                    }
                    else
                    {
                        cPackage.setGold(reader.getAttribute("jindou"));
                        cPackage.setYuanbao(true);
                    }
                    cPackage.setConsumeReason(reader.getAttribute("desc"));
                    cPackage.setType(reader.getAttribute("type"));
                    if (reader.getAttribute("date") != null)
                        cPackage.setTime(new Date(1000L * Long.parseLong(reader.getAttribute("date"))));
                    list.add(cPackage);
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("query"))
                {
                    String ns = reader.getAttribute("xmlns");
                    if (ns != null && ns.equals("jabber:iq:moblove:jindouhistory"))
                        isYuanbao = true;
                }
                else if(reader.getType()==XmlPullParser.START_TAG&& tagname.equals("index"))
                {
                    // The index bounds are read but not kept; only the item list reaches the
                    // listener.
                    reader.getAttribute("start");
                    reader.getAttribute("end");
                }
                else if (tagname.equals("iq"))
                {
                    // The listener gets the list even when it is empty, for example when no item
                    // tags are present.
                    listener.onJxaGetMyConsumptionRecordListEvent(list);
                    return;
                }
            }
        }
    }
    
    private void parseGiveGift() throws IOException
    {
        // Each field stays null until its child element appears; a missing element leaves that
        // field unset when the result is delivered.
        Gifts gift = new Gifts();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("jid"))
                {
                    gift.setJid(parseText());
                }
                else if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("giftid"))
                {
                    gift.setId(parseText());
                }
                else if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("cost"))
                {
                    gift.setCost(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    // The status passed is always 0 here; this method sends no other value.
                    listener.onJxaGetGiveGiftResultEvent(0, gift);
                    return;
                }
            }
        }
    }
    
    private void parseGetMyGifts(boolean me) throws IOException
    {
        // The gift is replaced for each gift tag, so every list entry is a separate object.
        Gifts gift = new Gifts();
        ArrayList<Gifts> arr = new ArrayList<Gifts>();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("gift"))
                {
                    gift = new Gifts();
                    gift.setId(reader.getAttribute("id"));
                    gift.setFileId(reader.getAttribute("url2"));
                    gift.setName(reader.getAttribute("name"));
                    gift.setCount(reader.getAttribute("count"));
                    gift.setSumCount(reader.getAttribute("sumcount"));
                    gift.setNick(reader.getAttribute("sender"));
                    gift.setType(reader.getAttribute("type"));
                    gift.setGold(reader.getAttribute("gold"));
                    // Only the exact string "1" marks a custom gift; a missing attribute or any
                    // other value yields false.
                    gift.setCustomGift("1".equals(reader.getAttribute("customize")));
                    arr.add(gift);
                }
                else if (tagname.equals("iq"))
                {
                    // The same parse serves both the own-gifts and another user's gifts replies;
                    // only the listener callback differs.
                    if (me)
                        listener.onJxaGetMyGiftsListEvent(arr);
                    else
                        listener.onJxaGetUserGiftsListEvent(arr);
                    return;
                }
            }
        }
    }
    
    private void parseExchangeRate() throws IOException
    {
        // Each gift tag replaces the previous object, so only the last gift element's values reach
        // the listener.
        Gifts gift = new Gifts();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("gift"))
                {
                    gift = new Gifts();
                    gift.setId(reader.getAttribute("id"));
                    gift.setGold(reader.getAttribute("gold"));
                    gift.setPeriod(reader.getAttribute("day"));
                    gift.setExchangeRate(reader.getAttribute("exchangecount"));
                    gift.setType(reader.getAttribute("type"));
                    gift.setPoints(reader.getAttribute("points"));
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetExchangeRateEvent(0, gift);
                    return;
                }
            }
        }
    }
    
    private void parseExchangeGold() throws IOException
    {
        // All values come from attributes of the result element; repeated result elements
        // overwrite earlier values.
        Gifts gift = new Gifts();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("result"))
                {
                    gift.setPrice(reader.getAttribute("gold"));
                    gift.setType(reader.getAttribute("type"));
                }
                else if (tagname.equals("iq"))
                {
                    // This reports through the same gift-use callback as parseUseGift and
                    // parseExchangeObject, so the listener cannot tell them apart by callback
                    // alone.
                    listener.onJxaGetGiftUseResult(0, gift);
                    return;
                }
            }
        }
    }
    private void parseUseGift() throws IOException
    {
        Gifts gift = new Gifts();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG  && tagname.equals("result"))
                {
                    gift.setFunction(reader.getAttribute("function"));
                    gift.setDay(reader.getAttribute("day"));
                    gift.setType(reader.getAttribute("type"));
                }
                else if (tagname.equals("iq"))
                {
                    // Always reports status 0 together with whatever function, day and type were
                    // read.
                    listener.onJxaGetGiftUseResult(0, gift);
                    return;
                }
            }
        }
    }
    private void parseExchangeObject() throws IOException
    {
        Gifts gift = new Gifts();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("result"))
                {
                    gift.setType(reader.getAttribute("type"));
                }
                else if (tagname.equals("iq"))
                {
                    // Only the type attribute is filled in; other gift fields stay at their
                    // defaults.
                    listener.onJxaGetGiftUseResult(0, gift);
                    return;
                }
            }
        }
    }
    private void parseVipPrice() throws IOException
    {
        ArrayList<ConsumePackage> arr = new ArrayList<ConsumePackage>();
        // Both strings start empty, not null, so the listener gets "" when state or opencount is
        // absent. A state tag without the expiredtime attribute can still replace this with null.
        String expiredtime = "";
        String opencount = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("item"))
                {
                    ConsumePackage cPackage = new ConsumePackage();
                    cPackage.setType(ConsumePackage.VIP_PACKAGE);
                    cPackage.setId(reader.getAttribute("id"));
                    cPackage.setPrice(reader.getAttribute("price"));
                    cPackage.setDay(reader.getAttribute("day"));
                    cPackage.setDescription(reader.getAttribute("description"));
                    arr.add(cPackage);
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("state"))
                {
                    // A later state element overwrites an earlier one; only the last expiredtime
                    // is reported.
                    expiredtime = reader.getAttribute("expiredtime");
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("opencount"))
                {
                    opencount = parseText();
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetVipPriceResultEvent(arr,expiredtime,opencount);
                    return;
                }
            }
        }
    }
    private void parseBuyVip() throws IOException
    {
        ConsumePackage cPackage = new ConsumePackage();
        cPackage.setType(ConsumePackage.VIP_PACKAGE);
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("cost"))
                {
                    cPackage.setPrice(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("expiredtime"))
                {
                    cPackage.setExpiredtime(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetBuyVipResultEvent(0,cPackage);
                    return;
                }
            }
        }
    }
    private void parseGiveVip() throws IOException
    {
        // Unlike parseBuyVip, this package's type is never set before it is reported.
        ConsumePackage cPackage = new ConsumePackage();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("cost"))
                {
                    cPackage.setPrice(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("expiredtime"))
                {
                    cPackage.setExpiredtime(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    // This shares the buy-VIP callback, so the listener receives giving and buying
                    // results the same way.
                    listener.onJxaGetBuyVipResultEvent(0,cPackage);
                    return;
                }
            }
        }
    }
    private void parseKickPrice() throws IOException
    {
        ArrayList<ConsumePackage> arr = new ArrayList<ConsumePackage>();
        String expiredtime = "";
        String opencount = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("item"))
                {
                    ConsumePackage cPackage = new ConsumePackage();
                    cPackage.setType(ConsumePackage.KICK_PRIV_PACKAGE);
                    cPackage.setId(reader.getAttribute("id"));
                    cPackage.setPrice(reader.getAttribute("price"));
                    // The attribute name is "viprice" with a single p, as it appears in the reply.
                    cPackage.setVipPrice(reader.getAttribute("viprice"));
                    cPackage.setDay(reader.getAttribute("day"));
                    cPackage.setDescription(reader.getAttribute("description"));
                    arr.add(cPackage);
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("state"))
                {
                    expiredtime = reader.getAttribute("expiredtime");
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("opencount"))
                {
                    opencount = parseText();
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetKickPriceResultEvent(arr,expiredtime,opencount);
                    return;
                }
            }
        }
    }
    private void parseBuyKick() throws IOException
    {
        ConsumePackage cPackage = new ConsumePackage();
        cPackage.setType(ConsumePackage.KICK_PRIV_PACKAGE);
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("cost"))
                {
                    cPackage.setPrice(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("expiredtime"))
                {
                    cPackage.setExpiredtime(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetBuyKickPrivResultEvent(0,cPackage);
                    return;
                }
            }
        }
    }
    private void parseKickState() throws IOException
    {
        // Only the jid of the last jid element is kept.
        DateRecords d = new DateRecords();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("jid"))
                {
                    d.setJid(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetKickUsersResultEvent(0,d);
                    return;
                }
            }
        }
    }
    private void parseAdPrice() throws IOException
    {
        ArrayList<ConsumePackage> arr = new ArrayList<ConsumePackage>();
        ArrayList<ConsumePackage> myAdList = new ArrayList<ConsumePackage>();
        // The flag stays false unless an isvip element holds exactly the text "1".
        boolean vipState = false;
        String opencount = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("item"))
                {
                    ConsumePackage cPackage = new ConsumePackage();
                    cPackage.setType(ConsumePackage.ADVERTISE_PACKAGE);
                    cPackage.setId(reader.getAttribute("id"));
                    cPackage.setPrice(reader.getAttribute("price"));
                    cPackage.setDay(reader.getAttribute("day"));
                    cPackage.setVipPrice(reader.getAttribute("viprice"));
                    cPackage.setDescription(reader.getAttribute("description"));
                    arr.add(cPackage);
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("state"))
                {
                    // Each state element is a separate record of an ad the user already bought, so
                    // any number may be collected.
                    ConsumePackage exPackage = new ConsumePackage();
                    exPackage.setEffecTime(reader.getAttribute("effectime"));
                    exPackage.setExpiredtime(reader.getAttribute("expiredtime"));
                    exPackage.setBuytime(reader.getAttribute("buytime"));
                    myAdList.add(exPackage);
                  
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("isvip"))
                {
                    if (parseText().equals("1"))
                        vipState = true;
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("opencount"))
                {
                    opencount = parseText();
                }
                else if (tagname.equals("iq"))
                {
                    // Both lists may be empty; the listener still fires once at the closing iq.
                    listener.onJxaGetAdvertisePriceResultEvent(arr,myAdList,vipState,opencount);
                    return;
                }
            }
        }
    }
    private void parseBuyAdResult() throws IOException
    {
        ConsumePackage cPackage = new ConsumePackage();
        cPackage.setType(ConsumePackage.ADVERTISE_PACKAGE);
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("cost"))
                {
                    cPackage.setPrice(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("effectime"))
                {
                    cPackage.setEffecTime(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("expiredtime"))
                {
                    cPackage.setExpiredtime(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetBuyAdvertiseResultEvent(cPackage);
                    return;
                }
            }
        }
    }
    private void parseGetAdPeople() throws IOException
    {
        ArrayList<DateRecords> arr = new ArrayList<DateRecords>();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("user"))
                {
                    DateRecords d = new DateRecords();
                    d.setJid(reader.getAttribute("jid"));
                    d.setSex(reader.getAttribute("sex"));
                    d.setNick(reader.getAttribute("nick"));
                    d.setImageFileId(reader.getAttribute("avatar"));
                    // Each flag is set only when its attribute is present, so an absent attribute
                    // leaves the DateRecords default in place rather than forcing false.
                    String tmp = reader.getAttribute("vip");
                    if (tmp != null)
                        d.setIsVip(tmp.equals("1"));
                    tmp = reader.getAttribute("available");
                    if (tmp != null)
                        d.setIsOnline( tmp.equals("1"));
                    tmp = reader.getAttribute("busy");
                    if (tmp != null)
                        d.setIsBusy(tmp.equals("1"));
                    tmp = reader.getAttribute("undisturbed");
                    if (tmp != null)
                        d.setIsDnd(tmp.equals("1"));
                    d.setScene(reader.getAttribute("scene"));
                    d.setDesk(reader.getAttribute("desk"));
                    arr.add(d);
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetAdevertisePeoplesEvent(arr);
                    return;
                }
            }
        }
    }
    private void parseSubPrice() throws IOException
    {
        ArrayList<ConsumePackage> arr = new ArrayList<ConsumePackage>();
        ArrayList<ConsumePackage> mySubList = new ArrayList<ConsumePackage>();
        String day = "";
        String people = "";
        String opencount = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("item"))
                {
                    ConsumePackage cPackage = new ConsumePackage();
                    cPackage.setType(ConsumePackage.SUBSCRIBE_PACKAGE);
                    cPackage.setId(reader.getAttribute("id"));
                    cPackage.setPrice(reader.getAttribute("price"));
                    cPackage.setPeople(reader.getAttribute("people"));
                    cPackage.setVipPrice(reader.getAttribute("viprice"));
                    cPackage.setDay(reader.getAttribute("day"));
                    cPackage.setDescription(reader.getAttribute("description"));
                    arr.add(cPackage);
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("state"))
                {
                    // The day and people attributes are read before the inner loop, because
                    // reader.next() there moves past the state element.
                    day = reader.getAttribute("day");
                    people = reader.getAttribute("people");
                    // read the subscribed users until the closing state tag
                    while (true)
                    {
                        reader.next();
                        String tagname2 = reader.getName();
                        if (tagname2 != null)
                        {
                        	if(reader.getType()==XmlPullParser.START_TAG && tagname2.equals("user"))
                            {
                                ConsumePackage exPackage = new ConsumePackage();
                                exPackage.setNick(reader.getAttribute("nick"));
                                exPackage.setJid(reader.getAttribute("jid"));
                                exPackage.setExpiredtime(reader.getAttribute("expiredtime"));
                                exPackage.setImageFileId(reader.getAttribute("small_pic"));
                                mySubList.add(exPackage);
                            }
                            else if (tagname2.equals("state"))
                                break;
                        }
                    }
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("opencount"))
                {
                    opencount = parseText();
                }
                else if (tagname.equals("iq"))
                {
                    // Note the argument order: people comes before day, unlike the order they were
                    // read.
                    listener.onJxaGetSubscribePriceResultEvent(arr,people,day,mySubList,opencount);
                    return;
                }
            }
        }
    }
    private void parseBuyPresence() throws IOException
    {   
        ConsumePackage cPackage = new ConsumePackage();
        cPackage.setType(ConsumePackage.SUBSCRIBE_PACKAGE);
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("cost"))
                {
                    cPackage.setPrice(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("day"))
                {
                    cPackage.setDay(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("people"))
                {
                    cPackage.setPeople(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetBuySubscribePackageResultEvent(0,cPackage);
                    return;
                }

            }
        }
    }
    private void parseBuyPresencePeople() throws IOException
    {
        // Both values default to "" and keep that value when their element is missing.
        String jid = "";
        String people = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("jid"))
                {
                    jid = parseText();
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("people"))
                {
                    people =parseText();
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetBuySubscribePeopleResultEvent(0,jid,people);
                    return;
                }
            }
        }
    }
    private void parseGetSubList() throws IOException
    {
        ArrayList<User> arr = new ArrayList<User>();
        // ver is never assigned from the stanza, so the listener always receives "".
        String ver = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("item"))
                {
                    User u = new User();
                    u.setSubscription(reader.getAttribute("subscription"));
                    // The "name" attribute goes into the jid field and the "jid" attribute into
                    // the nick field.
                    u.setJid(reader.getAttribute("name"));
                    u.setNick(reader.getAttribute("jid"));
                    arr.add(u);
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetMySubscribeListEvent(arr,ver);
                    return;
                }
            }
        }
    }
    private void parseRecommendSubList() throws IOException
    {
        ArrayList<User> arr = new ArrayList<User>();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("item"))
                {
                    User u = new User();
                    u.setJid(reader.getAttribute("jid"));
                    u.setNick(reader.getAttribute("nick"));
                    u.setImageFileId(reader.getAttribute("avatar"));
                    u.setBirthday(reader.getAttribute("birthday"));
                    u.setSignature(reader.getAttribute("sig"));
                    u.setSex(reader.getAttribute("sex"));
                    arr.add(u);
                }
                else if (tagname.equals("iq"))
                {
                    // Entries are sent in document order, one per item element.
                    listener.onJxaGetRecommendSubscribeListEvent(arr
                );
                    return;
                }
            }
        }
    }
    private void parseUnsubscribe() throws IOException
    { 
        
        String jid = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("jid"))
                {
                    jid = parseText();
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGeUnSubscribePeopleResultEvent(0,jid);
                    return;
                }
            }
        }
    }
    private void parseLotteryResult() throws IOException
    { 
        // These stay null when their element is absent, so the listener can test which prize kind
        // arrived.
        String gold = null;
        String giftid = null;
        String count = null;
    
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("gold"))
                {
                    gold = parseText();
                    // count mirrors whichever of gold or giftid was read last; if both appear, the
                    // later element wins.
                    count = gold;
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("giftid"))
                {
                    giftid = parseText();
                    count = giftid;
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetLotteryResultEvent(gold, giftid, count);
                    return;
                }
            }
        }
    }
    private void parseSceneBgResource() throws IOException
    {
        ArrayList<SceneBackgroundResource> arr = new ArrayList<SceneBackgroundResource>();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("bg"))
                {
                    SceneBackgroundResource d = new SceneBackgroundResource();
                    d.setAudioFileId(reader.getAttribute("audio"));
                    d.setImageFileId(reader.getAttribute("image"));
                    d.setName(reader.getAttribute("name"));
                    arr.add(d);
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetSceneBgListEvent(arr);
                    return;
                }
            }
        }
    }
    private void parseSceneInfo() throws IOException
    {
        // A description element starts a fresh SceneInfo, so counts read before it are dropped.
        // Description is expected to come first.
        SceneInfo d = new SceneInfo();
        ArrayList<User> arr = new ArrayList<User>();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("description"))
                {
                    d = new SceneInfo();
                    d.setDescription(parseText());
                }
                else if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("onlinecount"))
                {
                    d.setOnlineNumber(parseText());
                }
                else if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("datingcount"))
                {
                    d.setDatingNumber(parseText());
                }
                else if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("starlevel"))
                {
                    // Each starlevel element adds one popular user, keeping only its jid and
                    // avatar.
                    User u = new User();
                    u.setJid(reader.getAttribute("jid"));
                    u.setImageFileId(reader.getAttribute("avatar"));
                    arr.add(u);
                }
                else if (tagname.equals("iq"))
                {
                    // The user list is attached only at the end, so it goes onto whichever
                    // SceneInfo is current at that point.
                    d.setPopularUsersList(arr);
                    listener.onJxaGetSceneInfomationEvent(d);
                    return;
                }
            }
        }
    }
	private void parseAllSceneInfo() throws IOException{
		ArrayList<SceneInfo> arr = new ArrayList<SceneInfo>();
		boolean done = false;
		// The loop only ends at an iq tag. Tags with no name, such as text, are skipped. A reply
		// without iq keeps reading until the reader throws.
		while (!done) {
			reader.next();
			String tagname = reader.getName();

			if(tagname==null)
				continue;
			// type 2 marks a start tag
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("scene")) {
				SceneInfo d = new SceneInfo();
				d.setId(reader.getAttribute("id"));
				d.setDatingNumber(reader.getAttribute("datingcount"));
				d.setOnlineNumber(reader.getAttribute("onlinecount"));
				arr.add(d);
			}else if(reader.getType() == XmlPullParser.START_TAG && tagname.equals("total")){
				SceneInfo d = new SceneInfo();
				d.setId(reader.getAttribute("id"));
				d.setDatingNumber(reader.getAttribute("datingcount"));
				d.setOnlineNumber(reader.getAttribute("onlinecount"));
				arr.add(d);
			}else if (tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}			
		}	
		// The scene and total entries share one list in document order, so callers cannot tell the
		// total entry from a scene by its type.
		listener.onJxaGetAllSceneInfomationEvent(arr);	
	}
	private void parseSceneUsers() throws IOException{
		ArrayList<DateRecords> arr = new ArrayList<DateRecords>();
		boolean done = false;
		// If no total tag arrives, the count stays "0" regardless of how many users were listed.
		String totalUser = "0";
		while (!done) {
			reader.next();
			String tagname = reader.getName();
			String tmp = null;
			
			if(tagname==null)
				continue;
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("user")) {
				DateRecords d = new DateRecords();
				d.setIndex(reader.getAttribute("index"));
				d.setJid(reader.getAttribute("jid"));
				d.setDesk(reader.getAttribute("desk"));
				d.setImageFileId(reader.getAttribute("avatar"));
				d.setSex(reader.getAttribute("sex"));
				d.setNick(reader.getAttribute("nick"));
				d.setScene(reader.getAttribute("scene"));
				tmp = reader.getAttribute("vip");
				if (tmp != null) {
					d.setIsVip(tmp.equals("1"));
				}
				tmp = reader.getAttribute("busy");
				if (tmp != null) {
					d.setIsBusy(tmp.equals("1"));
				}
				tmp = reader.getAttribute("undisturbed");
				if (tmp != null) {
					d.setIsDnd(tmp.equals("1"));
				}
				tmp = reader.getAttribute("available");
				if (tmp != null) {
					d.setAvailable(tmp.equals("1"));
				}
				d.setPartnerAvatar(reader.getAttribute("partneravatar"));
				d.setPartnerJid(reader.getAttribute("partnerjid"));
				d.setPartnerNick(reader.getAttribute("partnernick"));
				
				arr.add(d);
			}else if(reader.getType() == XmlPullParser.START_TAG && tagname.equals("total")){
				totalUser = parseText();
			}else if (tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}			
		}		
		listener.onJxaGetReceiveChatRoomUserListEvent(arr,totalUser);	
	}
	private void parseEnterChatRoom() throws IOException{
		DateRecords newDating = new DateRecords();
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			String tmp = null;
			if(tagname==null)
				continue;
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("appointment")) {
				newDating = new DateRecords();
				newDating.setScene(reader.getAttribute("scene"));
				newDating.setJid(reader.getAttribute("jid"));
				newDating.setSex(reader.getAttribute("sex"));
				newDating.setNick(reader.getAttribute("nick"));
				newDating.setImageFileId(reader.getAttribute("avatar"));
				String distance = reader.getAttribute("distance");
				if (!StringUtil.isEmpty(distance)) {
					// A distance of "-1" is passed on as "-1m" and is not converted; every other
					// value is taken as metres and shown in kilometres.
					if (distance.equals("-1")) {
						newDating.setDistance("-1m");
					} else {
						// Formats metres as kilometres with one decimal; for example 2345 becomes
						// "2.3" and 40 becomes "0.0".
						NumberFormat formatter = new DecimalFormat("0.0");
						String dis = formatter.format(Float
								.parseFloat(distance) / 1000.0);
						// A nonzero distance that rounds to "0.0" is shown as "0.1" so a nearby
						// user never reads as zero distance. A true 0 is shown as "0.1" as well.
						if (dis.equals("0.0")) {
							dis = "0.1";
						}
						newDating.setDistance(dis + "km");
					}
				}
				tmp = reader.getAttribute("vip");
				if (tmp != null) {
					newDating.setIsVip(tmp.equals("1"));
				}
				newDating
						.setUserPopularity(reader.getAttribute("popularity"));
				String s = reader.getAttribute("status");
				// An empty or missing status leaves the default in place; any other non-numeric
				// text throws NumberFormatException and ends this parse.
				if (s != null && !s.equals(""))
					newDating.setStatus(Integer.parseInt(s));

				String vauthed = reader.getAttribute("vauthed");
				if (vauthed != null) {
					newDating.setVauthed(vauthed);
				}
				String viplevel = reader.getAttribute("viplevel");
				if (viplevel != null) {
					newDating.setViplevel(viplevel);
				}

				String isfriend = reader.getAttribute("isfriend");
				newDating.setIsfriend(isfriend);

				tmp = reader.getAttribute("isfast");
				// Only the exact text "true" marks the dating as fast; any other value leaves the
				// fast fields untouched.
				if (!TextUtils.isEmpty(tmp) && tmp.equals("true")) {
					newDating.setFast(true);
					newDating.setDatingType("fast");
					newDating.setCreateType(DateRecords.CREATE_ENCOUNTER);
				}

				String halloffame = reader.getAttribute("halloffame");
				if (halloffame != null) {
					newDating.setHalloffame(halloffame);
				}

				//meilidu star
				newDating.setGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("meililevel"), 0));
				newDating.setGlobalGreet(NumericUtils.parseInt(reader.getAttribute("nvshenlevel"), 0));
				newDating.setAreaGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("areameililevel"), 0));
				newDating.setAreaGlobalGreet(NumericUtils.parseInt(reader.getAttribute("areanvshenlevel"), 0));
				
				String favour = reader.getAttribute("favour");
				if (!TextUtils.isEmpty(favour)) {
					// Any non-empty value other than "false" counts as favoured. A missing
					// attribute leaves the default.
					if ("false".equals(favour)) {
						newDating.setFavour(false);
					} else {
						newDating.setFavour(true);
					}
				}
			}else if (tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}
		}		
		// The callback fires even when no appointment tag arrived; then it gets the empty
		// DateRecords built before the loop, not null.
		listener.onJxaGetEnterChatRoomResultEvent(0,0,newDating);	
	}

	private void parseSetDnd() throws IOException{
		String status="0";
		boolean done = false;
		while (!done) {
			reader.next();
			String tagname = reader.getName();
			if(tagname==null)
				continue;
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("undisturbed")) {
				status = parseText();
			}else if (tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}
		}		
		listener.onJxaGetSetDndResultEvent(status);	
	}
	private void parseExitChatroomResult() throws IOException{
		DateRecords d = null;
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			if(tagname==null)
				continue;
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("jid")) {
				String jid = parseText();
				// A jid tag with no text leaves d null, and null is what the callback receives.
				if (jid != null) {
					d = new DateRecords();
					d.setJid(jid);
				}

			}else if (tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}

		}		
		listener.onJxaGetExitChatRoomResultEvent(d);	
	}
	private void parseOnlineUsers() throws IOException{
		ArrayList<DateRecords> arr = new ArrayList<DateRecords>();
		String tmp = null;
		boolean done = false;
		boolean hasMore = false;
		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if (reader.getType() == XmlPullParser.START_TAG && tagname.equals("user")) {
				DateRecords d = new DateRecords();
				d.setJid(reader.getAttribute("jid"));
				d.setImageFileId(reader.getAttribute("avatar"));
				d.setSex(reader.getAttribute("sex"));
				d.setNick(reader.getAttribute("nick"));
				d.age=reader.getAttribute("age");
				d.zodiac=reader.getAttribute("zodiac");
				d.shenlevel=reader.getAttribute("shenlev");
				d.famlev=reader.getAttribute("famlev");
				d.setVauthed(reader.getAttribute("vauthed"));
				// viplev is set first; a viplevel attribute, when present, replaces it below.
				d.setViplevel(reader.getAttribute("viplev"));

				tmp = reader.getAttribute("vip");
				if (tmp != null) {
					d.setIsVip(tmp.equals("1"));
				}
				tmp = reader.getAttribute("busy");
				if (tmp != null) {
					d.setIsBusy(tmp.equals("1"));
				}
				tmp = reader.getAttribute("undisturbed");
				if (tmp != null) {
					d.setIsDnd(tmp.equals("1"));
				}
				tmp = reader.getAttribute("status");
				if (tmp != null){
					try {
						// A non-numeric status is logged and skipped, so that user is still added
						// with the default status.
						d.setStatus(Integer.parseInt(tmp));
					}
					catch (NumberFormatException e){
						e.printStackTrace();
					}
				}
				tmp = reader.getAttribute("viplevel");
				if (tmp != null) {
					d.setViplevel(tmp);
				}
				arr.add(d);
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("more")){
				String s = parseText();
				// Assumes the more tag has text; a null result from parseText would throw here.
				// Only the exact text "true" sets hasMore.
				if(s.equals("true"))
					hasMore=true;
			}else if(tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}
		}		
		listener.onJxaGetUserListOnlineEvent(arr,hasMore);	
	}
	private void parseUserRefuseInvitation() throws IOException{
		
		String jid = "", nick = "";
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("user"))
			{
				jid = reader.getAttribute("jid");
				nick = reader.getAttribute("nick");
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.OnJxaGetUserRefuseInvitatiobEevent(jid,nick);	
	}
	private void parseUserAcceptInvitation() throws IOException{
		DateRecords d = new DateRecords();
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("sceneinfo"))
				{
					d.setScene(reader.getAttribute("scene"));
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("deskinfo")){
					d.setDesk(reader.getAttribute("desk"));
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("user")){
					d.setJid(reader.getAttribute("jid"));
					d.setSex(reader.getAttribute("sex"));
					d.setNick(reader.getAttribute("nick"));
					d.setImageFileId(reader.getAttribute("avatar"));
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.onJxaGetUserAcceptIniteRequestEvent(d);	
	}
	private void parseNewInvitation() throws IOException{
		DateRecords d = new DateRecords();
		DateRecords newDating = null;
		String operate = null, jid = null;
		boolean done = false;
		int state = -1;
		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("user"))
				{
					d.setJid(reader.getAttribute("jid"));
					d.setNick(reader.getAttribute("nick"));
					d.setImageFileId(reader.getAttribute("avatar"));
					d.setLargePicFileid(reader.getAttribute("photo"));
					d.setSig(reader.getAttribute("sig"));
					d.setSex(reader.getAttribute("sex"));

					String vauthed = reader.getAttribute("vauthed");
					if (vauthed != null) {
						d.setVauthed(vauthed);
					}
					String viplevel = reader.getAttribute("viplevel");
					if (viplevel != null) {
						d.setViplevel(viplevel);
					}
					String halloffame = reader.getAttribute("halloffame");
					if (halloffame != null) {
						d.setHalloffame(halloffame);
					}
					String star = reader.getAttribute("starlevel");
					// A missing or unparsable starlevel becomes 0.
					d.setStarState(NumericUtils.parseInt(star, 0));
					// A user tag marks this reply as a new invitation unless a later operate value
					// changes the state.
					state = 0;
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("postscript")){
				String p = parseText();
				// The postscript is never stored as null; a missing text becomes an empty string.
				if (p == null)
					p = "";
				d.setPostscript(p);
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("operate")){
				operate = parseText();
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("jid")){
				jid = parseText();
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("appointment")){
				newDating = new DateRecords();
				newDating.setScene(reader.getAttribute("scene"));
				newDating.setJid(reader.getAttribute("jid"));
				newDating.setSex(reader.getAttribute("sex"));
				newDating.setNick(reader.getAttribute("nick"));
				newDating.setImageFileId(reader.getAttribute("avatar"));
				String distance = reader.getAttribute("distance");
				if (!StringUtil.isEmpty(distance)) {
					if (distance.equals("-1")) {
						newDating.setDistance("-1m");
					} else {
						NumberFormat formatter = new DecimalFormat("0.0");
						String dis = formatter.format(Float
								.parseFloat(distance) / 1000.0);
						if (dis.equals("0.0")) {
							dis = "0.1";
						}
						newDating.setDistance(dis + "km");
					}
				}
				String tmp = reader.getAttribute("vip");
				if (tmp != null) {
					newDating.setIsVip(tmp.equals("1"));
				}
				newDating.setUserPopularity(reader.getAttribute("popularity"));
				String s = reader.getAttribute("status");
				if (s != null && !s.equals(""))
					newDating.setStatus(Integer.parseInt(s));

				String vauthed = reader.getAttribute("vauthed");
				if (vauthed != null) {
					newDating.setVauthed(vauthed);
				}
				String viplevel = reader.getAttribute("viplevel");
				if (viplevel != null) {
					newDating.setViplevel(viplevel);
				}

				String isFriend = reader.getAttribute("isfriend");
				if (isFriend != null) {
					newDating.setIsfriend(isFriend);
				}

				String halloffame = reader.getAttribute("halloffame");
				if (halloffame != null) {
					newDating.setHalloffame(halloffame);
				}
				String favour = reader.getAttribute("favour");
				// Unlike the chat-room entry parser, only "true" sets favour here; every other
				// value leaves the default.
				if (!TextUtils.isEmpty(favour) && "true".equals(favour)) {
					newDating.setFavour(true);
				}
				
				String star = reader.getAttribute("starlevel");
				// Missing or unparsable levels and star values become 0.
				newDating.setStarState(NumericUtils.parseInt(star, 0));
				newDating.setGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("meililevel"), 0));
				newDating.setGlobalGreet(NumericUtils.parseInt(reader.getAttribute("nvshenlevel"), 0));
				newDating.setAreaGlobalGlmour(NumericUtils.parseInt(reader.getAttribute("areameililevel"), 0));
				newDating.setAreaGlobalGreet(NumericUtils.parseInt(reader.getAttribute("areanvshenlevel"), 0));
				
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
				
				// The operate value can override the state set by a user tag. Since operate is
				// read inside the loop, the last value seen before the closing query tag wins.
				if (operate != null) {
					int operateState = -1;
					if (operate.equals("refuse")) {
						operateState = 1;
					} else if (operate.equals("agree")) {
						operateState = 2;
						// On "agree" this callback runs before the state switch below, even when
						// newDating is null. With an appointment it is then followed by the
						// enter-chat-room event.
						listener.onJxaGetUserAcceptIniteRequestEvent(newDating);
					} else if (operate.equals("cancel")) {
						operateState = 3;
					}
					switch (operateState) {
					case 1:// refuse
						state = 1;
						break;
					case 2: // agree
						// An "agree" without an appointment tag leaves state as it was. It then
						// stays 0 (a user tag was seen), which sends a new-invitation event, or
						// -1, which sends nothing.
						if (newDating != null) {
							state = 2;
						}
						break;
					case 3: // cancel
						state = 3;
						break;
					}
				}
				// State -1 means no user tag and no known operate value, so no callback is sent
				// for this reply.
				switch (state) {
				case 0:
					listener.onJxaGetNewInvitationEvent(d);
					break;
				case 1:
					listener.OnJxaGetUserRefuseInvitatiobEevent(jid,"");
					break;
				case 2:
					listener.onJxaGetEnterChatRoomResultEvent(0,0,newDating);
					break;
				case 3:
					listener.onJxaGetUserCancelInvitationEvent(jid);
					break;
				}
			}
		}		
	}
	private void parseSystemGiveGold() throws IOException{
		String gold="";
		String type="";
		String giftId=null;
		boolean done = false;
		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("gold"))
			{
				gold = parseText();
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("type")){
				type = parseText();
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("giftid")){
				giftId = parseText();
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		// The type tag must be present with numeric text; the default "" makes Integer.parseInt
		// throw, so no callback is sent.
		listener.onJxaGetSystemGiveGoldEvent(gold,giftId,Integer.parseInt(type));	
	}
	private void parseLottery() throws IOException{
		String token="";
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			if(tagname==null)
				continue;
			if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("token"))
				{
				token = parseText();
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.onJxaGetLotteryChanceEvent(token);	
	}
	private void parseReceiveNewGift() throws IOException{
		
		boolean done = false;
Gifts g=null;
		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("gift"))
			{
				g=new Gifts();
				g.setNick(reader.getAttribute("nick"));
				g.setId(reader.getAttribute("id"));
				g.setJid(reader.getAttribute("jid"));
				g.setName(reader.getAttribute("name"));
				g.setFileId(reader.getAttribute("url"));
				g.setType(reader.getAttribute("type"));
				g.setExchangeRate(reader.getAttribute("exchangecount"));
				g.setGold(reader.getAttribute("gold"));
				g.setPoints(reader.getAttribute("earnpoints"));
				g.setCustomGift("1".equals(reader.getAttribute("customize")));
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		// g is null when no gift tag arrived. If there are several gift tags, only the last is
		// passed on.
		listener.onJxaGetUserGiveGiftsEvent(g);	
	}
	private void parseKickout() throws IOException{
		DateRecords d=null;
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			if(tagname==null)
				continue;
			if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("kicker"))
			{
				d = new DateRecords();
				d.setNick(reader.getAttribute("nick"));
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("jid")){
				// Assumes a kicker tag came first. A jid or state tag before it hits a null d.
				d.setJid(parseText());
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("state")){
				d.setMyKickState(parseText());
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		// d is null when no kicker tag arrived.
		listener.onJxaGetKickoutByUserEvent(d);	
	}
	
	private void parseUserCancelInvitation() throws IOException{
		String jid="";
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("jid"))
			{
				jid = parseText();
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.onJxaGetUserCancelInvitationEvent(jid);	
	}
	private void parseUserTypingStateChange(String from) throws IOException{
		boolean on=false;
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			String tmp=null;
			if(tagname==null)
				continue;
			if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("state"))
			{
				tmp = parseText();
				// Only "on" counts as typing; any other or missing text reports false.
				if (tmp != null && tmp.equals("on"))
					on = true;
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.onJxaGetUserTypingStateChangeEvent(from,on);	
	}
	private void parseUserStatusChange(String from) throws IOException{
		int status=-1;
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			String tmp=null;
			if(tagname==null)
				continue;
			if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("status"))
			{
				tmp = parseText();
				// A missing or empty status reports -1; non-numeric text throws.
				if (tmp!=null&&!tmp.equals(""))
					status = Integer.parseInt(tmp);
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("jid")){
				// A jid in the reply overrides the sender passed in.
				from = parseText();
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.onJxaGetUserStatusChangeEvent(from,status);	
	}
	private void parseMyPointAndGold() throws IOException{
		MyUpdatedInfo info=new MyUpdatedInfo();
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("points"))
			{
				info.setMyPoints(parseText());
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("gold")){
				info.setMyGold(parseText());
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("jindou")){
				info.setMyJindou(parseText());
			}else if(tagname.equals("query")) {
				done = true; // stop at the query tag
			}
		}		
		listener.onJxaGetMyUpdatedInfo(info);	
	}

	private void parseReportUser() throws IOException{
		String jid="";
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("jid"))
			{
				jid = parseText();
			}else if(tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}
		}		
		listener.onJxaGetReportUserResult(jid);	
	}
	private void pareVAutheticationResult() throws IOException{
		String url="",smallurl="",index="",vavatar="";
		boolean done = false;

		while (!done) {
			reader.next();
			String tagname = reader.getName();
			
			if(tagname==null)
				continue;
			if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("url"))
			{
				url = parseText();
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("vavatar")){
				// index and vavatar come from the same tag, so they always describe the same
				// entry. If there are several, the last one wins.
				index = reader.getAttribute("index");
				vavatar = parseText();
			}else if(reader.getType() == XmlPullParser.START_TAG&&tagname.equals("smallurl")){
				smallurl = parseText();
			}else if(tagname.equals("iq")) {
				done = true; // stop at the iq tag
			}
		}		
		listener.onJxaVAuthetication(url,smallurl,vavatar,index);	
	}

	// reader.getType() == XmlPullParser.START_TAG marks a start tag
	private void pareVAutheticationStateResult()
			throws IOException {

		int status = -1;
		String vavatar = "";
		String smallurl = "";
		String url = "";
		String index = "";

		while (true) {

			reader.next();
			String tagname = reader.getName();

			if (tagname == null)
				continue;

			// Type 2 marks a start tag. The iq test below has no type check, so the first tag
			// named iq of any type finishes the parse and passes on whatever has been collected so
			// far.
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("status")) {
				String s = parseText();
				// "\\d*" also accepts strings of digits too long for an int, and then parseInt
				// throws NumberFormatException. The length check stops an empty string from
				// reaching parseInt.
				if (s != null && s.length() > 0 && s.matches("\\d*")) {
					status = Integer.parseInt(s);
				}
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("smallurl")) {
				smallurl = parseText();
			}
			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("url")) {
				url = parseText();
			}
			
			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("vavatar")) {
				index = reader.getAttribute("index");
				vavatar= parseText();
				// Only the result path stores the avatar URL globally; the notify variant below
				// passes it to the listener alone.
				App.myVathusPicUrl = vavatar;
			}
			else if (tagname.equals("iq")) {
				listener.onJxaVAutheticationState(status,  smallurl,  url,  vavatar, index);
				return;
			}

		}
	}

	
	/**
	 * Same fields as pareVAutheticationStateResult, but this one ends on a "query" tag instead of
	 * "iq". Fields that are absent keep their defaults: status -1 and empty strings.
	 */
	private void pareVAutheticationStateNotify()
			throws IOException {

		int status = -1;
		String vavatar = "";
		String smallurl = "";
		String url = "";
		String index = "";

		while (true) {

			reader.next();
			String tagname = reader.getName();

			if (tagname == null)
				continue;

			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("status")) {
				String s = parseText();
				if (s != null && s.length() > 0 && s.matches("\\d*")) {
					status = Integer.parseInt(s);
				}
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("smallurl")) {
				smallurl = parseText();
			}
			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("url")) {
				url = parseText();
			}
			
			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("vavatar")) {
				index = reader.getAttribute("index");
				vavatar= parseText();
			}
			else if (tagname.equals("query")) {
				listener.onJxaVAutheticationState(status,  smallurl,  url,  vavatar, index);
				return;
			}

		}
	}

	/**
	 * Builds one FreeGoldPackage for each known task tag. The type codes are fixed per tag, run
	 * from 0 to 16, and are not in tag order, so changing a code changes which task the listener
	 * sees. Tags that are not listed are ignored.
	 */
	private void parseGoldFree() throws IOException {
		ArrayList<FreeGoldPackage> list = new ArrayList<FreeGoldPackage>();

		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}
			// A new package is created on every named event, but it is added to the list only when
			// a known tag matches.
			FreeGoldPackage fgp = new FreeGoldPackage();
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("appointment")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				// When the finished attribute is absent, the package keeps its default finished
				// value. Only the exact string "true" counts as finished.
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_APPOINTMENT);
				list.add(fgp);
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("finishvcard")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_FINISH_VCARD);
				list.add(fgp);
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("sinafriend")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_SINA_FRIEND);
				list.add(fgp);
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("sinashare")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_SINA_SHARE);
				list.add(fgp);
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("tengxunfriend")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_TENCENT_FRIEND);
				list.add(fgp);
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("qzoneshare")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_TENCENT_SHARE);
				list.add(fgp);
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("facebookfriend")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_FACEBOOK_FRIEND);
				list.add(fgp);
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("facebookshare")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_FACEBOOK_SHARE);
				list.add(fgp);
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("twitterfriend")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_TWITTER_FRIEND);
				list.add(fgp);
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("twittershare")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_TWITTER_SHARE);
				list.add(fgp);
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("login")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_LOGIN_EVERYDAY);
				list.add(fgp);
			}
			
			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("praiseaward")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_PRIASED_AWARD);
				list.add(fgp);
			}
			
			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("meachisgood")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_APPRAISE_MEACH);
				list.add(fgp);
			}
			
			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("voiceintroduce")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_UPLOAD_VOICE_INTRODUCE);
				list.add(fgp);
			}
			
			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("logindraw")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_LOGIN_DRAW);
				list.add(fgp);
			}
			
			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("uploadavatar")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_UPLOAD_ICON);
				list.add(fgp);
			}
			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("datingaward")) {
				fgp.setGold(reader.getAttribute("gold"));
				String tmp = reader.getAttribute("finished");
				if (tmp != null)
					fgp.setFinished(tmp.equals("true"));
				fgp.setType(FreeGoldPackage.TYPE_DATING_AWARD);
				list.add(fgp);
			}
			
			
			else if (tagname.equals("iq")) {
				listener.onJxaGetGoldFreePackageListEvent(list);
				return;
			}
		}
	}

	/**
	 * Defaults of "0" are reported when number or bothver is missing. The result code passed to
	 * the listener is always 0.
	 */
	private void parseDeleteFavoritesResult() throws IOException {
		String jid = null;
		String number = "0";
		String bothVer = "0";


		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("jid")) {
				jid = parseText();
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("number")) {
				number = parseText();
			}
			
			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("bothver")) {
				bothVer = parseText();
			}

			else if (tagname.equals("iq")) {
				listener.onJxaGetFavoritesDeleteResult(0, jid, number, bothVer);
				return;
			}
		}
	}
	private void parseSearchMyFavoriteList() throws IOException {
		ArrayList<User> list = new ArrayList<User>();

		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}


			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("item")) {
				User u = new User();
				u.setJid(reader.getAttribute("jid"));
				u.setNick(reader.getAttribute("nick"));
				u.setSex(reader.getAttribute("sex"));
				u.setBirthday(reader.getAttribute("age"));
				u.setSignature(reader.getAttribute("sig"));
				u.setImageFileId(reader.getAttribute("avatar"));
				
				// A missing or unparsable level falls back to 0 through NumericUtils.
				u.setStarState(NumericUtils.parseInt(reader.getAttribute("starlevel"), 0));
				u.setFamouslevel(NumericUtils.parseInt(reader.getAttribute("famouslevel"), 0));
				
				String viplevel = reader.getAttribute("viplevel");
				// viplevel is set only when it is present and numeric; otherwise the User keeps
				// its own default.
				if (!StringUtil.isEmpty(viplevel) && viplevel.matches("\\d*")) {
					u.setViplevel(Integer.parseInt(viplevel));
				}
				
				u.setFavorites_time(reader.getAttribute("time"));
				list.add(u);
			}

			else if (tagname.equals("iq")) {
				listener.onJxaSearchMyFavoritesListEvent(list);
				return;
			}
		}
	}

	private void parseMyFavoriteList() throws IOException {
		ArrayList<User> list = new ArrayList<User>();

		String version = "0";
		String count = "0";
		boolean hasMore = Boolean.FALSE;

		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("item")) {
				User u = new User();
				u.setJid(reader.getAttribute("jid"));
				String nickname = reader.getAttribute("nick");
				u.setNick(nickname);
				// The first-letter spelling is taken from the nick, e.g. for sorting. It is
				// computed even when nick is null.
				u.setSpellName(PinYinUtil.getStrFirstSpell(nickname));
				u.setSex(reader.getAttribute("sex"));
				u.setBirthday(reader.getAttribute("age"));
				u.setSignature(reader.getAttribute("sig"));
				u.setImageFileId(reader.getAttribute("avatar"));
				u.shen = reader.getAttribute("shen");
				u.setVauthed(NumericUtils.parseInt(reader.getAttribute("vauthed"), 0));
				u.setIsfriend(reader.getAttribute("isfriend"));
				u.setSpecial_focus(reader.getAttribute("isspecial"));
				// Only "1" marks the subscription as "to"; any other value leaves it as it is.
				if(!StringUtil.isEmpty(reader.getAttribute("subscribed")) && reader.getAttribute("subscribed").equals("1")){
					u.setSubscription("to");
				}
				u.setEndsubscriptionTime(reader.getAttribute("subendtime"));
				u.setFamouslevel(NumericUtils.parseInt(reader.getAttribute("famouslevel"), 0));
				String vip = reader.getAttribute("vip");
				// Only an explicit "0" means not VIP. A missing attribute counts as VIP.
				if ("0".equals(vip)) {
					u.setIsVip(false);
				} else {
					u.setIsVip(true);
				}
				

				Experience wealExp = new Experience();
				wealExp.setLevelName(reader.getAttribute("goldlevelname"));
				wealExp.setLevel(reader.getAttribute("goldlevel"));
				u.setWealthExprience(wealExp);
				
				u.setHalloffame(reader.getAttribute("halloffame"));
				
				u.setStarState(NumericUtils.parseInt(reader.getAttribute("starlevel"), 0));
				// famouslevel is set twice from the same attribute; the second assignment is the
				// one that stays.
				u.setFamouslevel(NumericUtils.parseInt(reader.getAttribute("famouslevel"), 0));
				
				String viplevel = reader.getAttribute("viplevel");
				if (!StringUtil.isEmpty(viplevel) && viplevel.matches("\\d*")) {
					u.setViplevel(Integer.parseInt(viplevel));
				}
				
				String tmp = reader.getAttribute("online");
				if (tmp != null && tmp.equals("true")) {
					u.setOnline(true);
				}
				tmp = reader.getAttribute("status");
				if (tmp != null && !tmp.equals("")) {
					// A non-numeric status is logged and skipped, so one bad item does not end the
					// whole list.
					try {
						u.setStatus(Integer.parseInt(tmp));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				list.add(u);
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("version")) {
				version = parseText();
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("count")) {
				count = parseText();
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("more")) {
				hasMore = BooleanUtils.parseTrue(parseText());
			}

			else if (tagname.equals("iq")) {
				listener.onJxaGetMyFavoritesListEvent(list, version, hasMore, count);
				return;
			}
		}
	}

	/**
	 * Each matched tag uses continue, so exactly one branch runs per event. Every value is read
	 * from element text, not attributes.
	 */
	private void parseAddFavoriteResult() throws IOException {
		User user = new User();
		String isfriend = "false";
		int number = 0;
		String bothVer = "0";



		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("jid")) {
				user.setJid(parseText());
				continue;
			}
			
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("bothver")) {
				bothVer = parseText();
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("nick")) {
				user.setNick(parseText());
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("sig")) {
				user.setSignature(parseText());
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("age")) {
				user.setBirthday(parseText());
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("avatar")) {
				user.setImageFileId(parseText());
				continue;
			}

			
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("sex")) {
				user.setSex(parseText());
				continue;
			}
			
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("vauthed")) {
				user.setVauthed(NumericUtils.parseInt(parseText(), 0));
				continue;
			}
			
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("viplevel")) {
				user.setViplevel(NumericUtils.parseInt(parseText(), 0));
				continue;
			}
			
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("halloffame")) {
				user.setHalloffame(parseText());
				continue;
			}
			
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("famouslevel")) {
				// Unlike the sibling tags, this reads the famouslevel attribute instead of the
				// element text, so a value given only as text leaves the level at 0.
				user.setFamouslevel(NumericUtils.parseInt(reader.getAttribute("famouslevel"), 0));
				continue;
			}
			
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("shen")) {
				user.shen = parseText();
				continue;
			}
			
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("isfriend")) {
				isfriend = parseText();
				user.setIsfriend(isfriend);
				continue;
			}
			
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("subscribed")) {
				// parseText() may return null here. Other branches guard against that case, and
				// this call would throw NullPointerException on it.
				if(parseText().equals("1")){
					user.setSubscription("to");
				}
				continue;
			}
			
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("subendtime")) {
				user.setEndsubscriptionTime(parseText());
				continue;
			}
			
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("starlevel")) {
				user.setStarState(NumericUtils.parseInt(parseText(), 0));
				continue;
			}
			
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("hotdegree")) {
				user.setHotdegree(parseText());
				continue;
			}
			
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("number")) {
				number = NumericUtils.parseInt(parseText(), 0);
				continue;
			}

			if (tagname.equals("iq")) {
				listener.onJxaGetFavoritesAddResult(0, isfriend, user,
						number, bothVer);
				return;
			}
		}
	}

	private void parseSearchResult() throws IOException {
		ArrayList<User> list = new ArrayList<User>();
		ArrayList<String> matchZodiacList = new ArrayList<String>();
		String searchType = null;
		boolean hasMore = Boolean.FALSE;



		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}

			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("item")) {
				User u = new User();
				u.setJid(reader.getAttribute("jid"));
				u.setNick(reader.getAttribute("nick"));
				u.setSex(reader.getAttribute("sex"));
				u.setBirthday(reader.getAttribute("birthday"));
				u.setSignature(reader.getAttribute("sig"));
				u.setImageFileId(reader.getAttribute("avatar"));
				u.shen = reader.getAttribute("shen");
				// 处理照片
				ArrayList<Photo> photos = new ArrayList<Photo>();
				// The avatar is also wrapped as the single photo thumbnail, so photo views have at
				// least one entry.
				Photo p = new Photo();
				p.setThumbnailFileid(reader.getAttribute("avatar"));
				photos.add(p);
				u.setPhotos(photos);

				
				String vip = reader.getAttribute("vip");
				if ("0".equals(vip)) {
					u.setIsVip(false);
				} else {
					u.setIsVip(true);
				}
				
				u.setVauthed(NumericUtils.parseInt(
						reader.getAttribute("vauthed"), 0));
				String halloffame = reader.getAttribute("halloffame");
				u.setHalloffame(halloffame);
				u.setFamouslevel(NumericUtils.parseInt(reader.getAttribute("famouslevel"), 0));
				u.setStarState(NumericUtils.parseInt(reader.getAttribute("starlevel"), 0));
				String viplevel = reader.getAttribute("viplevel");
				if (!StringUtil.isEmpty(viplevel) && viplevel.matches("\\d*")) {
					u.setViplevel(NumericUtils.parseInt(viplevel, 0));
				}
				
				String interstItem = reader.getAttribute("interests");
				if(!StringUtil.isEmpty(interstItem)){
					ArrayList<Interest> interestList = new ArrayList<Interest>();
					// Interest ids come as one comma-separated attribute, e.g. "3,17" gives two
					// Interest objects. split never yields null elements, so the null check never
					// filters anything.
					String[] interest_ids = interstItem.split(",");
					for (String id : interest_ids) {
						if(id!=null){
							Interest interest = new Interest();
							interest.setInterest_id(id);
							if(App.interestList!= null && App.interestList.size() > 0){
								// indexOf relies on Interest equality against the cached list. If
								// the id is not cached, indexOf returns -1 and get(-1) throws
								// IndexOutOfBoundsException, which ends this parse.
								interest.setInterest_name(App.interestList.get(App.interestList.indexOf(interest)).getInterest_name());
							}
							interestList.add(interest);
						}
					}
					u.setInterests(interestList);
				}
				list.add(u);
			}else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("matchzodiac")) {
						// Nested loop over the matchzodiac block: item children are collected here
						// and it stops at the next matchzodiac tag, which is taken to be the
						// closing one. Any other tag inside this block is skipped, so a type or
						// more tag nested here would be lost.
						while (true) {
							reader.next();
							String insideTagname = reader.getName();
							if (insideTagname == null)
								continue;

							if (reader.getType() == XmlPullParser.START_TAG
									&& insideTagname.equals("item")) {
								matchZodiacList.add(reader.getAttribute("name"));
							} else if (insideTagname.equals("matchzodiac")) {
								break;
							}
						}
			}
			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("type")) {
				searchType = parseText();
			}

			else if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("more")) {
				String more = parseText();
				// more.equals is called on the parseText result with no null check, unlike the
				// BooleanUtils.parseTrue call used for the same tag in parseMyFavoriteList.
				if(more.equals("true")){
					hasMore = Boolean.TRUE;
				}
			}

			else if (tagname.equals("iq")) {
				listener.onJxaGetSearchResult(list, matchZodiacList, searchType, hasMore);
				return;
			}
		}
	}

	private void parseGetUserInterestList() throws IOException {
		ArrayList<Interest> list = new ArrayList<Interest>();

		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}


			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("item")) {
				Interest mInterest = new Interest();
				mInterest.setInterest_id(reader.getAttribute("id"));
				mInterest.setInterest_name(reader.getAttribute("name"));
				// check "0" or "1" sets the flag; any other value leaves the default.
				String tmp = reader.getAttribute("check");
				if(tmp != null){
					if(tmp.equals("0")){
						mInterest.setChecked(false);
					}else if(tmp.equals("1")){
						mInterest.setChecked(true);
					}
				}
				list.add(mInterest);
			}

			else if (tagname.equals("iq")) {
				listener.onJxaGetUserInterestList(list);
				return;
			}
		}
	}
	
	private void parseJob() throws IOException {
		ArrayList<Job> list = new ArrayList<Job>();

		while (true) {

			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}
			if (reader.getType() == XmlPullParser.START_TAG
					&& tagname.equals("item")) {
				Job u = new Job();
				u.setid(reader.getAttribute("id"));
				u.setname(reader.getAttribute("name"));
				String tmp = reader.getAttribute("check");
				// Only check="1" marks the job as checked.
				if(tmp != null && tmp.equals("1")){
					u.setChecked(true);
				}
				list.add(u);
			}

			else if (tagname.equals("iq")) {
				listener.onJxaGetJobListEvent(list);
				return;
			}
		}
	}
	
	private void parseGetChangeUserState() throws IOException {
		int result = 0;
		String param = null;
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == XmlPullParser.START_TAG && name.equals("param") ){ 
				param = parseText();
			} else if ( name.equals("iq") ){
				break;
			}			 
		}
		
		if( param != null && param.length() > 0 ){
			result = NumericUtils.parseInt(param, 0);
		}
		listener.onJxaGetChangeUserStateResult(result);
	}
	
	private void pareThirdPartLoginResult() throws IOException {
		String strUid = "";
		String strPwd = "";
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == XmlPullParser.START_TAG && name.equals("account") ){ 
				strUid = reader.getAttribute("uid");
	    		strPwd = reader.getAttribute("password");
	    		if( strUid != null ){
	    			try {
						strUid = DES.decryptDES(strUid,DES_KEY);
						strPwd = DES.decryptDES(strPwd,DES_KEY);
					} catch (Exception e) {
						e.printStackTrace();
					}
	    		} else {
	    			strUid = "";
	    			try {
						strPwd = DES.decryptDES(strPwd,DES_KEY);
					} catch (Exception e) {
						e.printStackTrace();
					}
	    		}
			} else if ( name.equals("iq") ){
				break;
			}			 
		}
		
		closeSocket();
		
		listener.onJxaThirdPartLoginResult(strUid,strPwd); 
	}
	
	private void pareGetToMeFavoiteList() throws IOException {
		ArrayList<User> favorites = new ArrayList<User>();
		String version = "0";
		boolean more = false;
		String count = "0";
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == XmlPullParser.START_TAG && name.equals("item") ){ 
				User mdrd = new User();
				mdrd.setId(reader.getAttribute("id"));
				mdrd.setJid(reader.getAttribute("jid"));
	            mdrd.setNick(reader.getAttribute("nick"));
	            mdrd.setSpellName(PinYinUtil.getStrFirstSpell(reader.getAttribute("nick")));
	            mdrd.setSex(reader.getAttribute("sex"));
	            mdrd.shen = reader.getAttribute("shen");
	            mdrd.setBirthday(reader.getAttribute("age"));
	            mdrd.setIsfriend(reader.getAttribute("isfriend"));
	            
	            Experience wealExp = new Experience();
	            wealExp.setLevelName(reader.getAttribute("goldlevelname"));
	            wealExp.setLevel(reader.getAttribute("goldlevel"));
	            
	            mdrd.setWealthExprience(wealExp);

	            if("1".equals(reader.getAttribute("subscribed"))){
	                mdrd.setSubscription("to");
	            }

	            mdrd.setEndsubscriptionTime(reader.getAttribute("subendtime"));
	            String vip = reader.getAttribute("vip");
	            if ("0".equals(vip)) {
	                mdrd.setIsVip(false);
	            } else {
	                mdrd.setIsVip(true);
	            }
	            
	            mdrd.setHalloffame(reader.getAttribute("halloffame"));
	            mdrd.setStarState(NumericUtils.parseInt(reader.getAttribute("starlevel"), 0));
	            mdrd.setFamouslevel(NumericUtils.parseInt(reader.getAttribute("famouslevel"), 0));
	            mdrd.setVauthed(NumericUtils.parseInt(reader.getAttribute("vauthed"), 0));
	            
	            String viplevel = reader.getAttribute("viplevel");
	            if(!StringUtil.isEmpty(viplevel) && viplevel.matches("\\d*")){
	            	mdrd.setViplevel(NumericUtils.parseInt(viplevel, 0));
	            }
	            
	            String mavatar = reader.getAttribute("avatar");
	            Photo p = new Photo();
	            ArrayList<Photo> photos = new ArrayList<Photo>();
	            p.setThumbnailFileid(mavatar);
	            photos.add(p);
	            mdrd.setPhotos(photos);
	            
				mdrd.setImageFileId(mavatar);
	            
	            mdrd.setFavorites_time(reader.getAttribute("time"));
	            mdrd.setSignature(reader.getAttribute("sig"));
	            favorites.add(mdrd);
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("version") ){ 
				version = parseText();
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("more") ){ 
				String moreStr = parseText();
        		more = BooleanUtils.parseTrue(moreStr);
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("count") ){ 
				count = parseText();
			} else if ( name.equals("iq") ){
				break;
			}			 
		}
		listener.onJxaGetToMeFavoiteList(favorites, version, more, count);
	}
	
	private void pareDeleteToMeFavoriteResult() throws IOException {
		String jid = "";
		String number = "";
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("jid") ){ 
				jid = parseText();
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("number") ){ 
				number = parseText();
			} else if ( name.equals("iq") ){
				break;
			}
		}
		listener.onJxaDeleteToMeFavoriteResult(true, jid, number);
	}

	private void pareGetVoiceFileScoreResult(boolean isBaby) throws IOException {
		int score = 0;
		int vol = 0;
		int timbre = 0;
		int freq = 0;
		int tone = 0;
		String save = "";
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue; 
			
			if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("score") ){ 
				String scorestr = parseText(); 
				if(scorestr != null && scorestr.length() > 0 && scorestr.matches("\\d*")){
					score = NumericUtils.parseInt(scorestr, 0);
				}
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("vol") ){ 
				String volstr = parseText(); 
				if(volstr != null && volstr.length() > 0 && volstr.matches("\\d*")){
					vol = NumericUtils.parseInt(volstr, 0);
				}
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("timbre") ){ 
				String timbrestr = parseText(); 
				if(timbrestr != null && timbrestr.length() > 0 && timbrestr.matches("\\d*")){
					timbre = Integer.parseInt(timbrestr); 
				}
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("freq") ){ 
				String freqstr = parseText(); 
				if(freqstr != null && freqstr.length() > 0 && freqstr.matches("\\d*")){
					freq = Integer.parseInt(freqstr); 
				}
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("tone") ){ 
				String tonestr = parseText(); 
				if(tonestr != null && tonestr.length() > 0 && tonestr.matches("\\d*")){
					tone = Integer.parseInt(tonestr);
				}
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("save") ){ 
				save = parseText();
			} else if ( name.equals("iq") ){
				break;
			} 		 
		} 
		
		listener.onJxaGetVoiceFileScoreResult(save, score, vol , timbre , freq , tone,isBaby);
	}

	private void pareGetAddUserBlackListResult() throws IOException {
		String jid = "";
		String code = "";
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue; 
			
			if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("jid") ){ 
				jid = parseText();  
			} else if ( name.equals("iq") ){
				break;
			} 		 
		} 
		listener.onJxaGetAddUserBlackListResult(jid, code);
	}
	
	private void pareDelAddUserBlackListResult() throws IOException {
		String jid = "";
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue; 
			
			if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("jid") ){ 
				jid = parseText();  
			} else if ( name.equals("iq") ){
				break;
			} 		 
		} 
		listener.onJxaGetDelUserBlackListResult(jid);
	}

	private void pareGetUserBlackListResult() throws IOException {
		ArrayList<User> userlist = new ArrayList<User>();
		boolean more = false;
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue; 
			
			if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("item") ){ 
				
				User user = new User();
				user.setJid(reader.getAttribute("jid"));
				user.setNick(reader.getAttribute("nick"));
				
				user.setSex(reader.getAttribute("sex"));
				user.setBirthday(reader.getAttribute("age"));
				user.setStarState(NumericUtils.parseInt(reader.getAttribute("starlevel"), 0));
				
				Photo p = new Photo();
	            ArrayList<Photo> photos = new ArrayList<Photo>();
	            p.setThumbnailFileid(reader.getAttribute("avatar"));
	            photos.add(p);
	            user.setPhotos(photos);
				
				userlist.add(user);
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
			name.equals("items") ){

		        System.out.println("-------Parse:" + reader.getAttribute("more"));
				
		        more = Boolean.parseBoolean(reader.getAttribute("more"));
		        
			} else if ( name.equals("iq") ){
				break;
			}
		}
		listener.onJxaGetUserBlackListResult(userlist, more);
	}
	
	/**
	 * 
	 * @描述：解析为用户推荐的会员列表 
	 * @throws IOException
	 */
	private void parseRecommendDateUserList() throws IOException {
		DateRecords user = null;
		while (true) {
			
			reader.next();
			String name = reader.getName();
			if (name == null) {
				continue;
			} else
			if (reader.getType() == XmlPullParser.START_TAG &&
					name.equals("item")) {
				user = new DateRecords();
				user.setJid(reader.getAttribute("jid"));
				user.setNick(reader.getAttribute("nick"));
				user.setSig(reader.getAttribute("sig"));
				user.setImageFileId(reader.getAttribute("photo"));
			} else if ( name.equals("iq") ){
				break;
			}
		}
		
		listener.onJxaGetRecommendDateUserEvent(user);
	}
	
	private void pareGetMyPointsResult() throws IOException{
		String p = null;
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == XmlPullParser.START_TAG && name.equals("points") ){ 
				p = parseText();
			} else if ( name.equals("iq") ){
				break;
			}			 
		} 
		listener.onJxaGetMyPointsResult(p);
	}
	
	private void pareGetMyPointsHistoryResult() throws IOException{
		ArrayList<Gifts> list = new ArrayList<Gifts>();
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == XmlPullParser.START_TAG && name.equals("item") ){ 
				Gifts gift = new Gifts();
				
				String tmp = reader.getAttribute("date");
				if(!StringUtil.isEmpty(tmp)){	
					gift.setRecieveTime(Long.parseLong(tmp));
				}
				tmp = reader.getAttribute("type");
				
				if(!StringUtil.isEmpty(tmp)){	
					gift.setPointType(Integer.parseInt(tmp));
				}
				
				gift.setId(reader.getAttribute("giftid"));
				gift.setName(reader.getAttribute("giftname"));
				gift.setPoints(reader.getAttribute("points"));
				gift.setDesc(reader.getAttribute("desc"));
				list.add(gift);
			} else if ( name.equals("iq") ){
				break;
			}			 
		} 
		
		listener.onJxaGetMyPointsHistoryResult(list);
	}

	private void parseUserMulUserInfo() throws IOException {
		mulUserInfo m = null;
        ArrayList<mulUserInfo> list = new ArrayList<mulUserInfo>();
        
        while (true) {
            reader.next();
            String name = reader.getName();
            if (name == null) {
                continue;
            }

            if (reader.getType() == XmlPullParser.START_TAG && name.equals("item")) {
                m = new mulUserInfo();
                m.setJid(reader.getAttribute("jid"));
                m.setNick(reader.getAttribute("nick"));
                m.setAvatar(reader.getAttribute("avatar"));
                try {
                m.setStatus(Integer.parseInt(reader.getAttribute("status")));
                } catch (NumberFormatException e) {
                	e.printStackTrace();
                }
                list.add(m);
            } else if (name.equals("iq")) {
                break;
            }
        }
        listener.OnJxaGetMulUserInfoEevent(list);
    }
	
	private void parseTips(boolean isCommon) throws IOException {
		ArrayList<String> keyWords = new ArrayList<String>();
		while(true)	{
			reader.next();
			String name = reader.getName();
			if ( name == null )
				continue;
			if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("text") ){ 
				String keyWord = new String();
				keyWord = parseText();
				keyWords.add(keyWord);
			} else if ( name.equals("iq") ){
				break;
			}			 
		} 
		
		listener.onJxaGetTipsEvent(keyWords,isCommon);
	}
	
	private void parseAventureFind() throws IOException{
		AventurePackage text = new AventurePackage();
        DateRecords d = new DateRecords();
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == XmlPullParser.START_TAG && name.equals("item") ){ 
				d.setJid(reader.getAttribute("jid"));
	            d.setNick(reader.getAttribute("nick"));
	            d.setSex(reader.getAttribute("sex"));
	            d.setSig(reader.getAttribute("sig"));
	            d.setBirthDay(reader.getAttribute("birthday"));
	            d.setImageFileId(reader.getAttribute("avatar"));
	            String online = reader.getAttribute("online");
	            if (!TextUtils.isEmpty(online) && online.equals("true"))
	                d.setIsOnline(true);
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("point") ){ 
				text.point = parseText();
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("samejob") ){ 
				String tmp = parseText();
				if(tmp != null && tmp.equals("true")){
					text.sameJob = true;
				}
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("samecity") ){ 
				String tmp = parseText();
				if(tmp != null && tmp.equals("true")){
					text.sameCity = true;
				}
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("zodiac") ){ 
				String tmp = parseText();
				if(tmp != null && tmp.equals("true")){
					text.sameZodiac = true;
				}
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("interests") ){ 
				String tmp = parseText();
				if(tmp != null && tmp.equals("true")){
					text.sameInterests = true;
				}
			}else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("aventure") ){ 
				String tmp = parseText();
				if(tmp != null && tmp.equals("true")){
					text.isSearching = true;
				}
			} else if ( reader.getType() == XmlPullParser.START_TAG && 
                name.equals("isfriend") ){ 
                String isfriend = parseText();
                if(isfriend != null)
                    d.setIsfriend(isfriend);
            }  else if ( name.equals("iq") ){
				d.setAventurePackage(text);
				break;
			}
		} 
		
		listener.onJxaGetAventureFindEvent(d);
	}
	
	private void parseDeleteResult() throws IOException{
		ArrayList<String> jidList = new ArrayList<String>();
		while(true)	{
			reader.next();
			String name = reader.getName();
			if ( name == null )
				continue;
			if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("jid") ){ 
				String id = parseText();
				jidList.add(id);
			} else if ( name.equals("iq") ){
				break;
			}
		}
		listener.onJxaGetDeleteAppointmentResultEvent(jidList);
	}

	/**
     * 查询道具列表
     * @throws IOException 
     */
	private void pareGetPropsMallListResult() throws IOException {
		ArrayList<Props> propslist = new ArrayList<Props>();
		ArrayList<Prop> proplist = new ArrayList<Prop>();
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("items") ){ 
				
				Props props = new Props();
				
				String propsType = reader.getAttribute("type");
				String propsTypeName = reader.getAttribute("typename");
				String propsIndexStr = reader.getAttribute("index");
				int propsIndex = 0;
				if(propsIndexStr != null && propsIndexStr.length() > 0 && propsIndexStr.matches("\\d*")){
					propsIndex = Integer.parseInt(propsIndexStr);
				}
				props.setPropsType(propsType);
				props.setPropsName(propsTypeName);
				props.setPropsIndex(propsIndex);
				
				while(true) {
					reader.next();
					String insideTagName = reader.getName();	
					if ( insideTagName == null )
						continue;
					if ( reader.getType() == XmlPullParser.START_TAG && 
							insideTagName.equals("item") ){
						Prop prop = new Prop();
						
						prop.setJindou(reader.getAttribute("jindou"));
						prop.setProp(reader.getAttribute("props"));
						prop.setPropType(propsType);
						prop.setPropTypeName(propsTypeName);
						prop.setPropName(reader.getAttribute("propname"));
						int level = 0;
						String levelstr = reader.getAttribute("level");
						if(levelstr != null && levelstr.length() > 0 && levelstr.matches("\\d*")){
							level = Integer.parseInt(levelstr);
						} 
						prop.setPropLevel(level);
						prop.setPropFileId(reader.getAttribute("fileid"));
						prop.setPropDesc(reader.getAttribute("desc"));
						String propIndexStr = reader.getAttribute("index");
						int propIndex = 0;
						if(propIndexStr != null && propIndexStr.length() > 0 && propIndexStr.matches("\\d*")){
							propIndex = Integer.parseInt(propIndexStr);
						} 
						prop.setPropIndex(propIndex);
						prop.setPropsIndex(propsIndex);
						proplist.add(prop);
					} else if ( insideTagName.equals("items") ){
						break; 
					}
				}
				props.setPropitems(proplist);
				propslist.add(props);
			} else if ( name.equals("iq") ){
				break;
			}			 
		} 
		listener.onJxaGetPropsMallListResult(proplist); 
	}
	
	/**
     * 查询道具购买信息
     * @throws IOException 
     */
	public void pareGetCurrentBuyPropsInfoResult() throws IOException {
		Prop curPorp = null;
		ArrayList<Prop> proplist = new ArrayList<Prop>();
		int propBuyCount = 0;
		boolean canBuy = true;
		while(true)	{
			reader.next();
			String name = reader.getName();	
			if ( name == null )
				continue;
			if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("props") ){ 
				Prop prop = new Prop();  
				prop.setId(reader.getAttribute("id"));
				prop.setProp(reader.getAttribute("props"));
				prop.setPropName(reader.getAttribute("propsname"));
				long duration = 0;
				String durationstr = reader.getAttribute("duration");
				if(durationstr != null && durationstr.length() > 0 && durationstr.matches("\\d*")){
					duration = Long.parseLong(durationstr);
				}
				prop.setPropDuration(duration);
				prop.setPropPeople(reader.getAttribute("people"));
				prop.setPropGold(reader.getAttribute("gold"));
				prop.setJindou(reader.getAttribute("jindou"));
				prop.setPropVipGold(reader.getAttribute("vipgold"));
				prop.setPropItunesid(reader.getAttribute("itunesid"));
				prop.setPropRmb(reader.getAttribute("rmb"));
				prop.setPropDollar(reader.getAttribute("dollar"));
				int save = 0;
				String savestr = reader.getAttribute("save");
				if(savestr != null && savestr.length() > 0 && savestr.matches("\\d*")){
					save = Integer.parseInt(savestr);
				}
				prop.setPropSave(save);
				proplist.add(prop);
			} else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("mineprops") ){ 
				curPorp = new Prop();
				curPorp.setProp(reader.getAttribute("props"));
				int level = 0;
				String levelstr = reader.getAttribute("level");
				if(levelstr != null && levelstr.length() > 0 && levelstr.matches("\\d*")){
					level = Integer.parseInt(levelstr);
				} 
				curPorp.setPropLevel(level);
				long starttime = 0;
				String starttimestr = reader.getAttribute("starttime");
				if(starttimestr != null && starttimestr.length() > 0 && starttimestr.matches("\\d*")){
					starttime = Long.parseLong(starttimestr);
				}
				curPorp.setPropStartTime(starttime);
				long endtime = 0;
				String endtimestr = reader.getAttribute("endtime");
				if(endtimestr != null && endtimestr.length() > 0 && endtimestr.matches("\\d*")){
					endtime = Long.parseLong(endtimestr);
				}
				curPorp.setPropEndTime(endtime);
				curPorp.setPropPeople(reader.getAttribute("people"));
			} else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("buycount") ){ 
				String buyCountstr = parseText(); 
				if(buyCountstr != null && buyCountstr.length() > 0 && buyCountstr.matches("\\d*")){
					propBuyCount = Integer.parseInt(buyCountstr);
				} 
			} else if ( reader.getType() == XmlPullParser.START_TAG && 
					name.equals("canbuy") ){ 
				canBuy = BooleanUtils.parse1(parseText(), true);
			} else if ( name.equals("iq") ){
				break;
			}			 
		} 
		listener.onJxaGetCurrentBuyPropsInfoResult(proplist, curPorp, propBuyCount,canBuy); 
	}

	private void pareGetMyPropsResult() throws IOException{
		ArrayList<Prop> proplist = new ArrayList<Prop>();
		int propSubscribecount = 0;
		for(;;){
			reader.next();

			String tagname = reader.getName();

			if(tagname == null)
				continue;

			// type 2 is a start tag
			if(reader.getType() == XmlPullParser.START_TAG && tagname.equals("props")){
				Prop prop = new Prop();
				prop.setPropType(reader.getAttribute("propstype"));
				prop.setProp(reader.getAttribute("props"));
				prop.setPropName(reader.getAttribute("propsname"));
				
				long duration = 0;
				String durationstr = reader.getAttribute("duration");
				// The pattern allows digits only, so a negative or signed value keeps the default
				// 0; a digit string longer than a long holds still reaches parseLong and can
				// throw.
				if(durationstr != null && durationstr.length() > 0 && durationstr.matches("\\d*"))
					duration = Long.parseLong(durationstr);
				prop.setPropDuration(duration);

				long starttime = 0;
				String starttimestr = reader.getAttribute("starttime");
				if(starttimestr != null && starttimestr.length() > 0 && starttimestr.matches("\\d*"))
					starttime = Long.parseLong(starttimestr);
				prop.setPropStartTime(starttime);
				
				long endtime = 0;
				String endtimestr = reader.getAttribute("endtime");
				if(endtimestr != null && endtimestr.length() > 0 && endtimestr.matches("\\d*"))
					endtime = Long.parseLong(endtimestr);
				prop.setPropEndTime(endtime);
				
				prop.setPropPeople(reader.getAttribute("people"));
				// Unlike forever below, a missing effective attribute is not guarded here; the
				// comparison runs on whatever getAttribute returns.
				prop.setPropeffective(reader.getAttribute("effective").equals("true"));
				String foreverStr =reader.getAttribute("forever");
				if(!TextUtils.isEmpty(foreverStr) && "true".equals(foreverStr)){
					prop.setForever(true);
				}else{
					prop.setForever(false);
				}
				proplist.add(prop);
			}else if(reader.getType() == XmlPullParser.START_TAG && tagname.equals("subscribecount")){
				String subscribecountstr = parseText();
				// Same digit-only check as the long fields, but parsed as an int, so values above
				// Integer.MAX_VALUE (e.g. "3000000000") throw instead of falling back to 0.
				if(subscribecountstr != null && subscribecountstr.length() > 0 && subscribecountstr.matches("\\d*"))
					 propSubscribecount = Integer.parseInt(subscribecountstr);
			}else if(tagname.equals("iq")){
				listener.onJxaGetMyPropsResult(proplist, propSubscribecount);
				break;
			}
		}
	}

	/**
	 * Collects one Prop per item start tag; price fields are stored as raw attribute strings, and
	 * times and duration default to 0 when absent or non-numeric.
	 */
	private void pareGetPurchaseInfoListResult() throws IOException{
		ArrayList<Prop> proplist = new ArrayList<Prop>();

		for(;;){
			reader.next();

			String tagname = reader.getName();

			if(tagname == null)
				continue;

			if(reader.getType() == XmlPullParser.START_TAG && tagname.equals("item")){
				Prop prop = new Prop();

				prop.setPropName(reader.getAttribute("propsname"));

				long buytime = 0;
				String buytimestr = reader.getAttribute("buytime");
				if(buytimestr != null && buytimestr.length() > 0 && buytimestr.matches("\\d*"))
					buytime = Long.parseLong(buytimestr);
				prop.setPropBuyTime(buytime);

				long duration = 0;
				String durationstr = reader.getAttribute("duration");
				if(durationstr != null && durationstr.length() > 0 && durationstr.matches("\\d*"))
					duration = Long.parseLong(durationstr);
				prop.setPropDuration(duration);

				prop.setMoneyType(reader.getAttribute("moneytype"));
				prop.setPropGold(reader.getAttribute("jindou"));
				prop.setPropRmb(reader.getAttribute("rmb"));
				prop.setPropDollar(reader.getAttribute("dollar"));

				proplist.add(prop);
			}else if(tagname.equals("iq")){
				listener.onJxaGetPurchaseInfoListResult(proplist);
				break;
			}
		}
	}

	/**
	 * uid stays empty and points 0 if their tags are missing before the closing iq.
	 */
	private void parsePointsTransferSuccess() throws IOException {
		String uid = "";
		long points = 0;
		
		for(;;){
			reader.next();

			String tagname = reader.getName();

			if(tagname == null)
				continue;

			if(reader.getType() == XmlPullParser.START_TAG && tagname.equals("uid")){
				uid = parseText();
			}else if(reader.getType() == XmlPullParser.START_TAG && tagname.equals("points")){
				String pointsString = parseText();
				// A missing or non-numeric points text falls back to 0 through the default passed
				// here.
				points = NumericUtils.parseLong(pointsString, 0);	
			}else if(tagname.equals("iq")){
				listener.onJxaPointsTransferSuccess(uid, points);
				break;
			}
		}
		
	}

	private void pareRequestReceiveGiftDetailInfo() throws IOException {
		ArrayList<Sender> senderList = new ArrayList<Sender>();
		Gifts gift = null;

		for(;;){
			reader.next();

			String tagname = reader.getName();

			if(tagname == null)
				continue;

			if(reader.getType() == XmlPullParser.START_TAG && tagname.equals("gift")){
				gift = new Gifts();
				gift.setId(reader.getAttribute("id"));
				gift.setPoints(reader.getAttribute("points"));
				gift.setGold(reader.getAttribute("gold"));
				// Price defaults to the gold value and is replaced by the jindou attribute only
				// when moneytype is exactly "jindou".
				gift.setPrice(gift.getGold());
				String tmp = reader.getAttribute("moneytype");
				if (!TextUtils.isEmpty(tmp)&& tmp.equals("jindou")) {
					gift.setPrice(reader.getAttribute("jindou"));
				}
				gift.setMoneyType(tmp);
				gift.setExp(reader.getAttribute("exp"));
				gift.setGlamour(reader.getAttribute("glamour"));
				gift.setDesc(reader.getAttribute("desc"));
			}else if(reader.getType() == XmlPullParser.START_TAG && tagname.equals("sender")){
				Sender sender = new Sender();
				sender.setNick(reader.getAttribute("nick"));
				sender.setJid(reader.getAttribute("jid"));

				long time = 0;
				String timestr =reader.getAttribute("time");
				if(timestr != null && timestr.length() > 0 && timestr.matches("\\d*"))
					time = Long.parseLong(timestr);
				sender.setTime(time);

				sender.setAvatar(reader.getAttribute("avatar"));
				sender.setCount(reader.getAttribute("count"));

				senderList.add(sender);
			}else if(tagname.equals("iq")){
				// gift stays null if no start tag named gift came before the closing iq, so this
				// call needs the gift element to appear first.
				gift.setSenderList(senderList);
				listener.onJxaReceiveGiftDetailInfoResult(gift);
				break;
			}
		}
	}

	/**
	 * Sends the dating info query on the task sender's thread; the reply is expected to be read by
	 * parseMatchInfo.
	 */
	public void requestGetDatingProfile() {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			public void doingBackground() {
				XMLGenerator xml = new XMLGenerator();
				try {
					xml.startTag("iq");
					// The dating service address is built from the host, e.g. host "example.org"
					// gives "dating.example.org".
					xml.attribute("to", "dating." + host);
					xml.attribute("type", "get");
					xml.attribute("id", "queryinfo");
					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:dating:infor:query");
					xml.endTag();
					xml.endTag();

					// An IOException while writing is only printed, so the caller gets no failure
					// signal and no reply arrives.
					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}));
	}

	/**
	 * Builds a commit with self and partner sections whose child tags mirror the ones
	 * parseMatchInfo reads, so renaming a tag here breaks the round trip.
	 */
	public void requestSaveDatingProfile(final DatingProfile profile) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			public void doingBackground() {
				XMLGenerator xml = new XMLGenerator();
				try {
					xml.startTag("iq");
					xml.attribute("to", "dating." + host);
					xml.attribute("type", "set");
					xml.attribute("id", "commitinfo");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:dating:infor:commit");
					xml.startTag("self");

					xml.startTag("height");
					xml.text(profile.getMyHeight());
					xml.endTag();

					xml.startTag("bodytype");
					xml.text(profile.getMyBodySize());
					xml.endTag();

					xml.startTag("warestyle");
					xml.text(profile.getMyCharmPart());
					xml.endTag();

					xml.startTag("character");
					xml.text(profile.getMyNature());
					xml.endTag();

					xml.startTag("taste");
					xml.text(profile.getMyFoodTaste());
					xml.endTag();

					// Closes self; the tag count must match each startTag, as the final two endTag
					// calls close query and iq.
					xml.endTag();

					xml.startTag("partner");

					xml.startTag("height");
					xml.text(profile.getExpectHeight());
					xml.endTag();

					xml.startTag("bodytype");
					xml.text(profile.getExpectBodySize());
					xml.endTag();

					xml.startTag("warestyle");
					xml.text(profile.getExpectCharmPart());
					xml.endTag();

					xml.startTag("character");
					xml.text(profile.getExpectNature());
					xml.endTag();

					xml.startTag("taste");
					xml.text(profile.getExpectFoodTaste());
					xml.endTag();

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

	private void parseMatchInfo() throws IOException {
		DatingProfile profile = new DatingProfile();

		for(;;){
			reader.next();

			String tagname = reader.getName();
			if(tagname == null)
				continue;

			// The inner loops below stop at the matching self or partner tag, so the same child
			// names (height, bodytype, ...) fill the own-profile fields inside self and the
			// expected fields inside partner.
			if(reader.getType() == XmlPullParser.START_TAG && tagname.equals("self")){
				for(;;){
					reader.next();

					String insideTagName = reader.getName();
					if(insideTagName == null)
						continue;

					if(reader.getType() == XmlPullParser.START_TAG && insideTagName.equals("height")){
						profile.setMyHeight(parseText());
					}else if(reader.getType() == XmlPullParser.START_TAG && insideTagName.equals("bodytype")){
						profile.setMyBodySize(parseText());				
					}else if(reader.getType() == XmlPullParser.START_TAG && insideTagName.equals("character")){
						profile.setMyNature(parseText());					
					}else if(reader.getType() == XmlPullParser.START_TAG && insideTagName.equals("taste")){
						profile.setMyFoodTaste(parseText());					
					}else if(reader.getType() == XmlPullParser.START_TAG && insideTagName.equals("warestyle")){
						profile.setMyCharmPart(parseText());
					}else if(insideTagName.equals("self")){
						break;
					}
				}
			}else if(reader.getType() == XmlPullParser.START_TAG && tagname.equals("partner")){
				for(;;){
					reader.next();

					String insideTagName = reader.getName();
					if(insideTagName == null)
						continue;

					if(reader.getType() == XmlPullParser.START_TAG && insideTagName.equals("height")){
						profile.setExpectHeight(parseText());
					}else if(reader.getType() == XmlPullParser.START_TAG && insideTagName.equals("bodytype")){
						profile.setExpectBodySize(parseText());	
					}else if(reader.getType() == XmlPullParser.START_TAG && insideTagName.equals("character")){
						profile.setExpectNature(parseText());
					}else if(reader.getType() == XmlPullParser.START_TAG && insideTagName.equals("taste")){
						profile.setExpectFoodTaste(parseText());
					}else if(reader.getType() == XmlPullParser.START_TAG && insideTagName.equals("warestyle")){
						profile.setExpectCharmPart(parseText());
					}else if(insideTagName.equals("partner")){
						break;
					}
				}
			}else if(tagname.equals("iq")){
				listener.onJxaGetMyDatingProfile(profile);
				break;
			}
		}
	}

	private void parsePricelistIq() throws IOException{
		PlazaPriceList mPlazaPriceList = new PlazaPriceList();
		for(;;){
			reader.next();
			String tagname = reader.getName();

			if(tagname == null)
				continue;

			// Only start tags are read for prices; tags with empty text keep whatever
			// PlazaPriceList holds by default.
			if(reader.getType() == XmlPullParser.START_TAG){

				if(tagname.equals("normal")){
					String normal = parseText();
					if(!StringUtil.isNull(normal)){
						mPlazaPriceList.setNormal(normal);
					}
				}else if(tagname.equals("color")){
					String color = parseText();
					if(!StringUtil.isNull(color)){
						mPlazaPriceList.setColor(color);
					}
				}else if(tagname.equals("topmost")){
					String topmost = parseText();
					if(!StringUtil.isNull(topmost)){
						mPlazaPriceList.setTopmost(topmost);
					}
				}else if(tagname.equals("colorandtop")){
					String colorandtop = parseText();
					if(!StringUtil.isNull(colorandtop)){
						mPlazaPriceList.setColorandtop(colorandtop);
					}
				}else if(tagname.equals("njd")){
					String snjd = parseText();
					if(mPlazaPriceList != null){
						long njd = 0;
						// Only emptiness is checked, so a non-numeric njd text makes parseLong
						// throw out of this method.
						if(!StringUtil.isNull(snjd))njd =Long.parseLong(snjd);
						mPlazaPriceList.setNjd(njd);
					}
				}else if(tagname.equals("tjd")){
					String stjd = parseText();
					if(mPlazaPriceList != null){
						long tjd = 0;
						// Same as njd: non-numeric tjd text throws rather than defaulting to 0.
						if(!StringUtil.isNull(stjd))tjd =Long.parseLong(stjd);
						mPlazaPriceList.setTjd(tjd);
					}
				}else if(tagname.equals("voice")){
					String stjd = parseText();
					if(mPlazaPriceList != null && !TextUtils.isEmpty(stjd)){
						mPlazaPriceList.setVoice(stjd);
					}
				}
			}else if(tagname.equals("iq")){
				listener.onJxaGetPricelist(mPlazaPriceList);
				break;
			}
		}


	}

	private void versionUpdate() throws IOException{

		String ver = "";
		String url = "";
		String mustupdate = "";
		String whatnew = "";
		for(;;){
			reader.next();

			String tagname = reader.getName();
			if(tagname == null)
				continue;

			// All four values come from one version element; if several appear, the last one wins.
			if(reader.getType() == XmlPullParser.START_TAG && tagname.equals("version")){
				ver = reader.getAttribute("ver");
				url = reader.getAttribute("url");
				mustupdate = reader.getAttribute("mustupdate");
				whatnew = parseText();
			}else if(tagname.equals("query")){
				listener.onJxaVersionUpdate(ver, url, mustupdate, whatnew);
				break;
			}
		}
	}

	/**
	 * Maps the IQ type attribute to IQType; null or empty input and any unknown value give null,
	 * so callers must check for it.
	 */
	private IQType getIQType(String type) {
		IQType mType = null;
		if (!TextUtils.isEmpty(type)) {
			if (type.equals("error")) {
				mType = IQType.ERROR;
			} else if (type.equals("set")) {
				mType = IQType.SET;
			} else if (type.equals("get")) {
				mType = IQType.GET;
			} else if (type.equals("result")) {
				mType = IQType.RESULT;
			}
		} else {
			mType = null;
		}
		return mType;
	}
	
	/**
	 * Reads the attributes of the current iq start tag, wraps them in an IQ and dispatches on type
	 * and then on id. Each branch keeps reading until the packet's closing iq tag, so the reader
	 * stops at the end of this packet.
	 */
	private void parseIq() throws IOException {
		String nameSpace = "";
		
		String type = reader.getAttribute("type");
		String id = reader.getAttribute("id");
		String from = reader.getAttribute("from");
		String to = reader.getAttribute("to");
		
		IQ iqPackact = new IQ(from, to, id);
		iqPackact.setType(getIQType(type));
		if (type.equals("error")) {
			// Stays empty unless an error child carries a code attribute. Several branches below
			// turn it into an int.
			String errorCode = "";
			// A list exists only for registration requests. Account entries from the error body
			// are collected here and passed to onJxaRegisterEvent.
			ArrayList<User> accounts = null;
			if ("getaccountiq".equals(id)) {
				accounts = new ArrayList<User>();
			}
			// event types: 2 = start tag, 3 = end tag
			for (;;) {
				// Tags are matched by reader type: 2 is a start tag and 3 is an end tag. Reading
				// stops only at the end tag of iq.
				reader.next();
				String tagName = reader.getName();

				// Events that have no tag name are skipped.
				if (tagName == null)
					continue;

				if (reader.getType() == XmlPullParser.START_TAG && tagName.equals("query")) {
					nameSpace = reader.getAttribute("xmlns");
					iqPackact.setNameSpace(nameSpace);
					
					// The timer gift request namespace replaces the id, so none of the id branches
					// below match it. Only the configured parser reacts to that error packet.
					if (nameSpace != null && nameSpace.equals("jabber:moblove:timer:gift:request")) {
						id = "timergiftRequestIq";
					}
				} else if (reader.getType() == XmlPullParser.START_TAG && tagName.equals("error")) {
					errorCode = reader.getAttribute("code");
				} else if (reader.getType() == XmlPullParser.START_TAG && tagName.equals("gold")) {
					try {
						Integer.parseInt(parseText());
					} catch (NumberFormatException e) {
					}
				} else if (reader.getType() == XmlPullParser.START_TAG && tagName.equals("jid")) {
					String jid = parseText();
					if (jid.indexOf('/') == -1)
						continue;
					jid.substring(0, jid.indexOf('/'));
				} else if (reader.getType() == XmlPullParser.START_TAG && tagName.equals("operate")) {
					parseText();
				} else if (reader.getType() == XmlPullParser.START_TAG && tagName.equals("group")) {
					parseText();
				} else if (reader.getType() == XmlPullParser.START_TAG && tagName.equals("account")) {
					User u = new User();
					u.setJid(reader.getAttribute("username"));
					u.setNick(reader.getAttribute("nick"));
					accounts.add(u);
				} else if (reader.getType() == XmlPullParser.END_TAG && tagName.equals("iq")) {
					
					// The configured parser gets the raw buffered packet text before any listener
					// callback. It runs for every error iq, including ones with a null id.
					mParseConfigure.getIQParser(iqPackact, reader.buf.toString(), listener, newListener);
					
					printRecvMsg();
					// With no id there is no way to pick a callback, so only the configured parser
					// above sees the error.
					if (id == null)
						return;
					if (id.equals("logout")) {
						listener.onJxaLogoutEvent(false);
					} else if (id.equals("bindaccount")) {
						listener.onJxaBindCustomAccountEvent(false);
					} else if (id.equals("invitesomone")) {
						listener.onJxaGetInviteResult(null, Integer.parseInt(errorCode), null);
					} else if (id.equals("cancelinvite")) {
						listener.onJxaGetCancelInviteResult(false);
					} else if (id.equals("acceptsomone")) {
						listener.onJxaGetAcceptInvitationResult(false, null, Integer.parseInt(errorCode));
					} else if (id.equals("modifymyinfo")) {
						EventUtil eventUtil = new EventUtil();
						// An error reports code 201 on the upload event. The matching success
						// branch reports 200.
						eventUtil.with(false, 201, EventType.UPLOAD_PHOTO_TO_PHOTOS);
					} else if (id.equals("givegift")) {
						listener.onJxaGetGiveGiftResultEvent(Integer.parseInt(errorCode), null);
					} else if (id.equals("exchangeforobject")) {
						Gifts g = new Gifts();
						g.setType("exchange");

						listener.onJxaGetGiftUseResult(Integer.parseInt(errorCode), g);
					} else if (id.equals("kicksomeone")) {
						listener.onJxaGetKickUsersResultEvent(Integer.parseInt(errorCode), null);
					} else if (id.equals("buyvip")) {
						listener.onJxaGetBuyVipResultEvent(Integer.parseInt(errorCode), null);
					} else if (id.equals("buykick")) {
						listener.onJxaGetBuyKickPrivResultEvent(Integer.parseInt(errorCode), null);
					} else if (id.equals("buypresence")) {
						listener.onJxaGetBuySubscribePackageResultEvent(Integer.parseInt(errorCode), null);
					} else if (id.equals("buyadvertise")) {
						listener.onJxaGetBuyAdvertiseResultEvent(null);
					} else if (id.equals("buypresencepeople")) {
						listener.onJxaGetBuySubscribePeopleResultEvent(Integer.parseInt(errorCode), null, null);
					} else if (id.equals("changepassword")) {
						// The pending new password goes back to the listener on failure as well as
						// on success.
						listener.onJxaChangePasswordEvent(Integer.parseInt(errorCode), newPwd);
					} else if (id.equals("getaccountiq")) {
						// A failed registration closes the socket before the listener is told, so
						// the listener sees the connection already closed.
						closeSocket();
						listener.onJxaRegisterEvent(null, null, null, Integer.parseInt(errorCode), accounts);
					} else if (id.equals("checkIntroductor")) {
						listener.onJxaGetEnterIntroductorStateEvent(false);
					} else if (id.equals("commitIntroductor")) {
						listener.onJxaGetCommitIntroductorStateEvent(false);
					} else if (id.equals("deleteconsumrecord")) {
						listener.onJxaGetDeleteMyConsumptionRecordResultEvent(false);
					} else if (id.equals("twitterfriend")) {
						listener.onJxaGetTwitterFriendRewardEvent(false);
					} else if (id.equals("twittershare")) {
						listener.onJxaGetTwitterShareRewardEvent(false);
					} else if (id.equals("facebookfriend")) {
						listener.onJxaGetFacebookFriendRewardEvent(false);
					} else if (id.equals("facebookshare")) {
						listener.onJxaGetFacebookShareRewardEvent(false);
					} else if (id.equals("googlecharge")) {
						listener.onJxaGetUploadGooglePlayRechargeInfoEvent(null);
					} else if (id.equals("addFavorite")) {//收藏
						listener.onJxaGetFavoritesAddResult(Integer.parseInt(errorCode), null, null, 0, "0");
					} else if (id.equals("delFavorite")) {//删除收藏
						listener.onJxaGetFavoritesDeleteResult(Integer.parseInt(errorCode), null, "0", "0");
					} else if (id.equals("changeuserstate")) {
						listener.onJxaGetChangeUserStateResult(Integer.parseInt(errorCode));
					} else if (id.equals("c2s_ping")) {
						// A ping error is reported with the same flag, 1, as a ping result, so the
						// listener cannot tell the two apart.
						listener.onJxaGetPingEvent(1,id,from,to);
					} else if (id.equals("sitdown")) {
						listener.onJxaGetEnterChatRoomResultEvent(0,Integer.parseInt(errorCode),null);
					} else if (id.equals("adduserblacklist")) {
						listener.onJxaGetAddUserBlackListResult("", errorCode);
					} else if (id.equals("setvoicefilescore")) {
						listener.onJxaGetVoiceFileScoreResult("", 0, 0, 0, 0, 0, false);
					} else if (id.equals("deletePurchaseInfoList")) {
						listener.onJxadeletePurchaseInfoListResult(false);
					} else if (id.equals("seteffectiveprop")) {
						listener.onJxaEffectivePropResult(false);
					} else if(id.equals("transferpoint")){
						listener.onJxaPointsTransferFailed(errorCode);
					} else if ("reportuser".equals(id)) {
						listener.onJxaReportResult(errorCode);
					}
					return;
				}
			}
		}
		// In the result branch each parse method reads the rest of the packet itself. printRecvMsg
		// runs once after the chosen branch.
		if (type.equals("result")) {
			if (id != null) {
				if (id.equals("getaccountiq")) {// 注册
					parseRegister();
				} else if (id.equals("cancelvauth"))
				{
					parseIgnore();
					listener.onJxaCancelVAutheticationState();
				} else if (id.equals("checkdatingstate")) {
					parseDatingStateResult();
				} else if (id.equals("checkapp")) {
					// when result is null dont need parse
				} else if (id.equals("popular")) {
					// The ranking kind is passed as an int: popular 0, rich 1, glamour 2, rookie
					// 3.
					parseRankingList(0);
				} else if (id.equals("endall")) {
					parseIgnore();
					listener.onJxaGetEndAllDatingTaskSuccessEvent();
				} else if (id.equals("rich")) {
					parseRankingList(1);
				} else if (id.equals("rookie")) {
					parseRankingList(3);
				} else if (id.equals("glamour")) {
					parseRankingList(2);
				} else if (id.equals("deleteconsumrecord")) {
					parseIgnore();
					listener.onJxaGetDeleteMyConsumptionRecordResultEvent(true);
				} else if (id.equals("modifymyaccount")) {
					parseIgnore();
				} else if (id.equals("getprivileges")) {
					parseGetprivilegesIq();
				} else if (id.equals("setprivacy")) {
					parseIgnore();
					listener.onJxaGetSetPrivacyStatusEvent();
				} else if (id.equals("getPrivacy")) {
					parseGetPrivacyIq();
				} else if (id.equals("getmyinfo")) {
					// The vcard mode selects the request: 0 is my info, 1 is another user's info,
					// 2 is my extra info, 3 is another user's extra info.
					parseGetVcardIq(0);
					// This flag is set only after my own vcard has been fully parsed.
					App.isParseVcard = true;
				} else if (id.equals("getuserinfo")) {
					parseGetVcardIq(1);
				} else if (id.equals("getmyextrainfo")) {
					parseGetVcardIq(2);
				} else if (id.equals("getuserextrainfo")) {
					parseGetVcardIq(3);
				} else if (id.equals("modifymyinfo")) {
					parseIgnore();
					// The vcard is marked synchronized before it is saved, so the stored copy
					// already carries the flag.
					App.myVcard.setSynchronized(true);
					AccountManager.saveMyVcard(App.myVcard);
					EventUtil eventUtil = new EventUtil();
					// A success reports code 200, the counterpart of the 201 sent by the error
					// branch.
					eventUtil.with(true, 200, EventType.UPLOAD_PHOTO_TO_PHOTOS);
				} else if (id.equals("c2s_ping")) {
					parseIgnore();
					listener.onJxaGetPingEvent(1,id,from,to);
				} else if (id.equals("sendLocalInfo")) {
					parseLoginInfo();
				} else if (id.equals("logout")) {
					parseIgnore();
					listener.onJxaLogoutEvent(true);
				} else if (id.equals("bindaccount")) {
					parseIgnore();
					listener.onJxaBindCustomAccountEvent(true);
				} else if (id.equals("changepassword")) {
					parseIgnore();
					listener.onJxaChangePasswordEvent(0, newPwd);
				} else if (id.equals("getmyappointment")) {
					parseMyDateRecords();
				} else if (id.equals("getappointmentbyhot")) {
					parseMyDateRecords();
				} else if (id.equals("getspecappointment")) {
					parseMyDatewithSomeone();
				} else if (id.equals("invitesomone")) {
					parseInviteResult();
				} else if (id.equals("cancelinvite")) {
					parseIgnore();
					listener.onJxaGetCancelInviteResult(true);
				} else if (id.equals("acceptsomone")) {
					parseCreateSession();
				} else if (id.equals("getgiftversion")) {
					parseGiftVersion();
				} else if (id.equals("goldprice")) {
					parseGoldPrice();
				} else if (id.equals("googlecharge")) {
					parseInAppBillingResult();
				} else if (id.equals("getconsumrecord")) {
					parseMyConsumptionRecords();
				} else if (id.equals("givegift")) {
					parseGiveGift();
				} else if (id.equals("getmygifts")) {
					parseGetMyGifts(true);
				} else if (id.equals("getusergifts")) {
					parseGetMyGifts(false);
				} else if (id.equals("checkexchangerate")) {
					parseExchangeRate();
				} else if (id.equals("exchangforgold")) {
					parseExchangeGold();
				} else if (id.equals("usegift")) {
					parseUseGift();
				} else if (id.equals("exchangeforobject")) {
					parseExchangeObject();
				} else if (id.equals("checkvipprice")) {
					parseVipPrice();
				} else if (id.equals("buyvip")) {
					parseBuyVip();
				} else if (id.equals("givevip")) {
					parseGiveVip();
				} else if (id.equals("checkkickprice")) {
					parseKickPrice();
				} else if (id.equals("buykick")) {
					parseBuyKick();
				} else if (id.equals("kicksomeone")) {
					parseKickState();
				} else if (id.equals("checkdvertiseprice")) {
					parseAdPrice();
				} else if (id.equals("buyadvertise")) {
					parseBuyAdResult();
				} else if (id.equals("getadvertisepeople")) {
					parseGetAdPeople();
				} else if (id.equals("checksubscribeprice")) {
					parseSubPrice();
				} else if (id.equals("buypresence")) {
					parseBuyPresence();
				} else if (id.equals("buypresencepeople")) {
					parseBuyPresencePeople();
				} else if (id.equals("getsubscribelist")) {
					parseGetSubList();
				} else if (id.equals("getSubRecommendList")) {
					parseRecommendSubList();
				} else if (id.equals("unsubscribe")) {
					parseUnsubscribe();
				} else if (id.equals("lottery")) {
					parseLotteryResult();
				}else if(id.equals("getscenebg")){
					parseSceneBgResource();
				}
				else if(id.equals("getsceneinfo")){
					parseSceneInfo();
				}else if(id.equals("getallsceneinfo")){
					parseAllSceneInfo();
				}else if(id.equals("getsceneusers")){
					parseSceneUsers();
				}else if(id.equals("sitdown")){
					parseEnterChatRoom();
				}else if (id.equals("standup")) {
					parseExitChatroomResult();
				} else if (id.equals("setDnd")) {
					parseSetDnd();
				} else if(id.equals("getonline")){
					parseOnlineUsers();
				} else if (id.equals("reportuser")) {
					parseReportUser();
				} else if (id.equals("goldfree")) {
					parseGoldFree();
				} else if (id.equals("twitterfriend")) {
					parseIgnore();
					listener.onJxaGetTwitterFriendRewardEvent(true);
				} else if (id.equals("twittershare")) {
					parseIgnore();
					listener.onJxaGetTwitterShareRewardEvent(true);
				} else if (id.equals("facebookfriend")) {
					parseIgnore();
					listener.onJxaGetFacebookFriendRewardEvent(true);
				} else if (id.equals("facebookshare")) {
					parseIgnore();
					listener.onJxaGetFacebookShareRewardEvent(true);
				} else if (id.equals("addFavorite")) {
					parseAddFavoriteResult();
				} else if (id.equals("delFavorite")) {
					parseDeleteFavoritesResult();
				} else if (id.equals("getMyFavorite")) {
					parseMyFavoriteList();
				} else if (id.equals("searchMyFavoriteListIq")) {
					parseSearchMyFavoriteList();
				} else if (id.equals("search")) {
					parseSearchResult();
				} else if (id.equals("getuserinterestlist")) {
					parseGetUserInterestList();
				} else if (id.equals("getjob")) {
					parseJob();
				} else if (id.equals("changeuserstate")) {
					parseGetChangeUserState();
				} else if (id.equals("thirdpartlogin")) {
					pareThirdPartLoginResult();
				} else if (id.equals("getomefavoitelist")) {
					pareGetToMeFavoiteList();
				} else if (id.equals("deletetomefavorite")) {
					pareDeleteToMeFavoriteResult();
				} else if (id.equals("setvoicefilescore")) {
					pareGetVoiceFileScoreResult(true);
				} else if (id.equals("adduserblacklist")) {
					pareGetAddUserBlackListResult();
				} else if (id.equals("deluserblacklist")) {
					pareDelAddUserBlackListResult();
				} else if (id.equals("getuserblacklist")) {
					pareGetUserBlackListResult();
				} else if (id.equals("getMyPoints")) {
					pareGetMyPointsResult();
				} else if (id.equals("getrecommenduser")) {
					parseRecommendDateUserList();
				} else if (id.equals("getMyPointsHistory")) {
					pareGetMyPointsHistoryResult();
				} else if (id.equals("clearMyPointsHistory")) {
					parseIgnore();
					listener.onJxaClearMyPointsHistoryResult();
				} else if (id.equals("muluserinfo")) {
					parseUserMulUserInfo();
				} else if (id.equals("getcommon")) {
					parseTips(true);
				} else if (id.equals("getstrike")) {
					parseTips(false);
				} else if (id.equals("aventurefind")) {
					parseAventureFind();
				} else if (id.equals("deleteapp")) {
					parseDeleteResult();
				} else if (id.equals("deleteallapp")) {
					parseIgnore();
					listener.onJxaGetDeleteAppointmentResultEvent(null);
				} else if (id.equals("sendleave")) {
					parseIgnore();
					listener.onJxaSendOfflineMessageSuccessEvent();
				} else if (id.equals("getPropsMallList")) {
					pareGetPropsMallListResult();
				} else if (id.equals("getCurrentBuyPropsInfo")) {
					pareGetCurrentBuyPropsInfoResult();
				} else if (id.equals("getMyProps")) {
					pareGetMyPropsResult();
				} else if (id.equals("getPurchaseInfoList")) {
					pareGetPurchaseInfoListResult();
				} else if (id.equals("deletePurchaseInfoList")) {
					parseIgnore();
					listener.onJxadeletePurchaseInfoListResult(true);
				} else if(id.equals("transferpoint")){
					parsePointsTransferSuccess();
				} else if(id.equals("queryinfo")){
					parseMatchInfo();
				} else if (id.equals("commitinfo")) {
					parseIgnore();
					listener.onJxaSaveDatingProfileResult(true);
				} else if (id.equals("vauthetication")) {
					pareVAutheticationResult();
				} else if (id.equals("requsetreceivegiftdetailinfo")) {
					pareRequestReceiveGiftDetailInfo();
				} else if (id.equals("vautheticationstate")) {
					pareVAutheticationStateResult();//查询v认证信息
				} else if(id.equals("seteffectiveprop")){
					parseIgnore();
					listener.onJxaEffectivePropResult(true);
				} else if (id.equals("pricelistIq")) {
					parsePricelistIq();
				} else {
					// unknown result: hand the whole packet to the configured parser
					for (;;) {
						reader.next();
						String tagName = reader.getName();
						if(tagName != null){
							if (reader.getType() == XmlPullParser.START_TAG && tagName.equals("query")) {
								nameSpace = reader.getAttribute("xmlns");
								iqPackact.setNameSpace(nameSpace);
								
							} else if (reader.getType() == XmlPullParser.END_TAG && tagName.equals("iq")) {
								
								mParseConfigure.getIQParser(iqPackact, reader.buf.toString(), listener, newListener);
								
								printRecvMsg();
								return;
							}
						}
					}
				}
			} else {
				// A result without an id still has its body read, so the next packet starts at a
				// tag boundary.
				parseIgnore();
			}
			printRecvMsg();
			
		} else if (type.equals("get")) {
            // A get iq is treated only as a server ping. The listener is told with flag 0, and the
            // packet id and addresses are passed on so a reply can be built.
            for (;;) {
                reader.next();
                String tagName = reader.getName();
                if (tagName != null) {
                    if (reader.getType() == XmlPullParser.START_TAG && tagName.equals("ping")) {
                        String s = reader.getAttribute("xmlns");
                        if (s.equals("urn:xmpp:ping")) {
                        }

                    } else if (tagName.equals("iq")) {
                        listener.onJxaGetPingEvent(0,id, from, to);
                        return;
                    }
                }
            }
		} else if (type.equals("set")) {

            // For a set iq the query namespace decides which push handler runs. The namespace is
            // also stored on the IQ for the configured parser.
            for (;;) {
                reader.next();
                String tagName = reader.getName();
                if (tagName != null) {
                    if (reader.getType() == XmlPullParser.START_TAG && tagName.equals("query")) {
                        nameSpace = reader.getAttribute("xmlns");
                        iqPackact.setNameSpace(nameSpace);

                        // A query without an xmlns attribute only records null on the IQ and runs
                        // no handler.
                        if (nameSpace != null) { // not parse null
                            if (nameSpace.equals("jabber:moblove:appointment:invite")) {// 新的约会信息(不论是正在约会还是预约约会)
                                parseNewInvitation();

                            } else if (nameSpace.equals("jabber:free:for:gold")) {
                                parseLottery();
                            	
                            } else if (nameSpace.equals("jabber:moblove:gold:system:give")) {// 新的金币消息
                                parseSystemGiveGold();
                            } else if (nameSpace.equals("jabber:moblove:gift:receive")) {// 收到新的礼物
                                parseReceiveNewGift();
                            } else if (nameSpace.equals("jabber:moblove:kickout:kick")) {// 踢人
                                parseKickout();
                            } else if (nameSpace.equals("jabber:iq:typing:state")) {// 用户输入状态通知
                                parseUserTypingStateChange(from);
                            } else if (nameSpace.equals("jabber:moblove:scene:deskuser:status")) {// 用户网络状态
                                parseUserStatusChange(from);
                            } else if (nameSpace.equals("jabber:moblove:gold:change")) {// 我的金币或积分变动
                                parseMyPointAndGold();
                            } else if (nameSpace.equals("jabber:iq:business:version:update")) {// 版本升级
                                versionUpdate();
                            } else if (nameSpace.equals("jabber:iq:vrecognize:status:notify")) {
                            	pareVAutheticationStateNotify();
                            } 
                        }
                    } else if (tagName.equals("iq")) {

                        // The configured parser runs before the server is acknowledged.
                        mParseConfigure.getIQParser(iqPackact, reader.buf.toString(), listener, newListener);
                        
                        printRecvMsg();
                        // The acknowledgement is sent only after the whole packet has been read.
                        // It carries the namespace seen, or an empty string if no query came.
                        sendIqResultWithNs(id, from,nameSpace);
                        return;
                    }
                }

            }
        } else {

            // Other iq types are read child by child while start tags follow. Anything
            // unrecognised is skipped with parseIgnore.
            while (reader.next() == XmlPullParser.START_TAG) {
                if (reader.getName().equals("query")) {
                    // For roster pushes the item attributes are read and then dropped. Group
                    // children end up skipped or ignored.
                    if (reader.getAttribute("xmlns").equals("jabber:iq:roster")) {
                        while (reader.next() == XmlPullParser.START_TAG) {
                            if (reader.getName().equals("item")) {
                                reader.getAttribute("type");
                                reader.getAttribute("jid");
                                reader.getAttribute("name");
                                reader.getAttribute("subscription");
                                boolean b = true;
                                while (reader.next() == XmlPullParser.START_TAG) {
                                    if (reader.getName().equals("group")) {
                                        b = false;
                                    } else
                                        parseIgnore();
                                }
                            } else
                                parseIgnore();
                        }
                    } else if (reader.getAttribute("xmlns").equals("jabber:iq:version")) {
                        // The query children are skipped before replying, so the reply is written
                        // only after the request body has been read.
                        while (reader.next() == XmlPullParser.START_TAG) {
                            parseIgnore();
                        }
                        // send iq results xml
                        XMLGenerator xml = new XMLGenerator();
                        xml.startTag("iq");
                        xml.attribute("type", "result");
                        xml.attribute("id", id);
                        xml.attribute("to", from);

                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:version");
                        xml.startTag("name");
                        xml.text("jxa");
                        xml.endTag();
                        xml.startTag("version");
                        xml.text("1.0");
                        xml.endTag();
                        xml.startTag("os");
                        xml.text("Android");
                        xml.endTag();
                        xml.endTag();
                        // The reply is written before the configured parser sees the packet.
                        writer.write(xml.getXml());
                    } else {
                        parseIgnore();
                    }
                } else {
                    parseIgnore();
                }
            }

            // As in the other branches, the configured parser gets the buffered packet before
            // printRecvMsg logs it.
            mParseConfigure.getIQParser(iqPackact, reader.buf.toString(), listener, newListener);
            
            printRecvMsg();
        }
    }
	

	
	private void parsePresence() throws IOException {

		String from = reader.getAttribute("from");
		String type = reader.getAttribute("type");
		DateRecords d = new DateRecords();
		d.setJid(from);

		// 2 = start tag
		while (reader.next() == XmlPullParser.START_TAG) {

			String tmp = reader.getName();
			// For unavailable presence all children are skipped and no fields are read, so only
			// the sender is reported.
			if (type != null && type.equals("unavailable")) {

				if (reader.getAttribute("seconds") != null) {
					
					reader.getAttribute("seconds");
				}

				parseIgnore();
				continue;
			}
			if (tmp.equals("status")) {
				parseText();
			}else if (tmp.equals("show")) {

				parseText();
			}else if (tmp.equals("nick")) {
				
				d.setNick(parseText());
			}else if(tmp.equals("avatar")){
				
				d.setImageFileId(parseText());
			}else {
				parseIgnore();
			}
		}
		printRecvMsg();

		// A missing type reports online with the parsed record. Unavailable reports offline with a
		// null record. Any other type gives no callback.
		if (type == null) {

			listener.onJxaStatusEvent(from, "online",d);
			
		} else if (type.equals("unavailable")) {
			listener.onJxaStatusEvent(from, "offline",null);
		}

	}

	private void parseMessage() throws IOException {
		
		Message m = new Message();
		String from = reader.getAttribute("from");
		
		// Drops everything from the first '/' onward, so "a@host/res" becomes "a@host". This
		// happens before the value is stored or compared with "assistant.mk".
		if(from.indexOf('/') != -1){
			from = from.substring(0, from.indexOf('/'));
		}
		
		String id = reader.getAttribute("id");
		m.setFrom(from);
		m.chatType = reader.getAttribute("chattype");
		m.setMsgId(id);
		m.setFromNick(reader.getAttribute("fromnick"));
		String type = reader.getAttribute("type2");
		String subject = reader.getAttribute("subject");
		// type2 takes precedence. The plain type attribute is used only when type2 is absent or
		// empty.
		if(TextUtils.isEmpty(type)){
			type = reader.getAttribute("type");
		}
		String recLen = reader.getAttribute("reclen");

		String robotsessionid = reader.getAttribute("robotsessionid");
		String robotchatindex = reader.getAttribute("robotchatindex");
		if(!TextUtils.isEmpty(robotsessionid) && !TextUtils.isEmpty(robotchatindex)){
			m.setRobotSessionId(robotsessionid); //设置会话ID
			m.setRobotChatIndex(robotchatindex);
		}
		String fAvatar = reader.getAttribute("fromavatar");
		if(!TextUtils.isEmpty(fAvatar)){
			m.setFileId(fAvatar);
			m.setFromAvatar(fAvatar);
			ALLog.e("=========头像1"+fAvatar);
		}
		m.setDate(new Date());
		String fileid = "";
		String time = "";
		String title = "";
		SystemAward award = new SystemAward();
		String avatar="";
		String nick="";
		String signature="";
		String birthDay="";
		String sex="";
		String bothVer = "0";
		String isfriend = "";
		String subscribed = "";
		int cvauthed = 0,cviplevel=0,
		wealthlevel=0,deleteType = -1;
		
		ChatFace chatFace = null;
		int starState = 0;
		String body4 = "";
		
		String gameinfo = null;
		
		ArrayList<ButtonInfo> buttonList = new ArrayList<ButtonInfo>();
		m.realType = type;
		String hotdegree = "";
		// Returns before reading any child element of the message.
		if (type != null && (type.equals("plaza")
				|| type.equals("plazatip"))) {
			
			// it's a plaza msg.
			printRecvMsg();
			return;
		}
		// Runs until the closing message tag is reached. Start tags fill the locals; only the
		// "face" and "message" end tags are acted on.
		while (true) {
			reader.next();

			String tmp = reader.getName();
			// Events without a name, such as text, are skipped.
			if (tmp == null) {
				continue;
			}
			// 2 = start tag
			if (reader.getType() == XmlPullParser.START_TAG) {
				if (tmp.equals("body")) {
					String body = parseText();
					m.setBody(body);
				} else if (tmp.equals("picurl")) {
					m.setPicurl(parseText());
				} else if (tmp.equals("number")) {
					m.setFansNumber(parseText());
				} else if(tmp.equals("chatbody")){//原始消息信息
					m.chatBody = parseText();
				} else if (tmp.equals("fromvcard")) {
					m.vip = NumericUtils.parseInt(reader.getAttribute("vip"), 0);
					m.vauth = NumericUtils.parseInt(reader.getAttribute("vauth"), 0);
				}
				else if (tmp.equals("id")) {
					id = parseText();
				}else if(tmp.equals("button")){
					ButtonInfo info = new ButtonInfo();
					info.setUrl(reader.getAttribute("href"));
					info.setName(parseText());
					buttonList.add(info);
				}else if(tmp.equals("body2")){
					m.setLinkBody(parseText());
				}else if(tmp.equals("body3")){
					m.setLinkBody2(parseText());
				}else if(tmp.equals("body4")){
					body4 = parseText();
				}
				else if (tmp.equals("fromnick")) {
					m.setFromNick(parseText());
				} else if(tmp.equals("fromavatar")){
					String fromavatar = parseText();
					if(!TextUtils.isEmpty(fromavatar)){
						m.setFileId(fromavatar);
						m.setFromAvatar(fromavatar);
					}
					
				}else if (tmp.equals("time")) {
					time = parseText();
					// The value is seconds and is multiplied by 1000 for Date, so "60" becomes
					// 60000 ms. For favorited messages the raw string is kept only for
					// setFavorites_time. The length check stops an empty string, which "\\d*"
					// would accept, from reaching parseLong.
					if (!type.equals("favorited") && time != null && time.length() > 0
							&& time.matches("\\d*")) {

						m.setTime(new Date(Long.parseLong(time) * 1000));
						m.setDate(new Date(Long.parseLong(time) * 1000));
					}
				} else if (tmp.equals("subject")) {

					// Only the first subject is kept. A later subject2 always overwrites it.
					if(TextUtils.isEmpty(m.getSubject())){
						m.setSubject(parseText());
					}

				}  else if (tmp.equals("subject2")) {

					m.setSubject(parseText());
				}else if (tmp.equals("url")) {
					// For freetalk, the url's length attribute replaces the reclen read from the
					// message tag.
					if (type.equals("freetalk")) {
						recLen = reader.getAttribute("length");
					}
					fileid = parseText();
				} else if (tmp.equals("rmb")) {
					m.setPrice(parseText());
				} else if (tmp.equals("gold")) {
					m.setGold(parseText());
				} else if (tmp.equals("delay")) {
					// The stamp is read before parseText, because parseText moves the reader past
					// the tag and its attributes.
					String stamp = reader.getAttribute("stamp");
					parseText();

					/**
					 * Add for off-line message checking.
					 */
					if (!StringUtil.isEmpty(stamp))
						m.setIsOffilneMessage(true);

					// Date and time are taken from the stamp. A later time element can overwrite
					// them again, so the one that appears last in the stanza wins.
					if (stamp != null && stamp.length() > 0) {
						// getTimeFromUTC returns null when the stamp does not parse.
						m.setDate(getTimeFromUTC(stamp));
						m.setTime(getTimeFromUTC(stamp));
					}
				} else if (tmp.equals("thread")) {
					parseIgnore();
				} else if (tmp.equals("param")) {
					m.setParam(parseText());
				} else if (tmp.equals("r1_Code")) {
					String r1Code = parseText();
					if (r1Code != null && r1Code.matches("\\d*"))
						m.setCode(Integer.parseInt(r1Code));
				} else if (tmp.equals("p8_cardStatus")) {
					String cardStatus = parseText();
					if (cardStatus != null && cardStatus.matches("\\d*")) {
						m.setCardStatus(Integer.parseInt(cardStatus));
					}
				} else if (tmp.equals("gift")) {

					Gifts g = new Gifts();
					g.setNick(reader.getAttribute("nick"));
					g.setId(reader.getAttribute("id"));
					g.setJid(reader.getAttribute("jid"));
					g.setName(reader.getAttribute("name"));
					g.setFileId(reader.getAttribute("url"));
					g.setType(reader.getAttribute("type"));
					g.setExchangeRate(reader.getAttribute("exchangecount"));
					g.setGold(reader.getAttribute("gold"));
					g.setPoints(reader.getAttribute("earnpoints"));
					g.setGlamour(reader.getAttribute("glamour"));
					g.yinbi = reader.getAttribute("jindou");
					g
							.setCustomGift("1".equals(reader
									.getAttribute("customize")));
					m.setGifts(g);
				} else if (tmp.equals("awardtype")) {
					String s = parseText();
					try {
						award.setType(Integer.parseInt(s));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else if (tmp.equals("awardid")) {
					award.setAwardid(parseText());
				} else if (tmp.equals("awardpropid")) {
					String s = parseText();
					try {
						award.setLotteryType(Integer.parseInt(s));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else if (tmp.equals("awardgold")) {
					award.setAwardGold(parseText());
				} else if (tmp.equals("title")) {
					title = parseText();
				} else if(tmp.equals("jid")){
					m.setJid(parseText());
				}else if(tmp.equals("type")){
					
				}
				else if(tmp.equals("avatar")){
					avatar = parseText();
				}
				else if(tmp.equals("nick")){
					nick = parseText();
				}else if (tmp.equals("reply")) {
					m.setAnswer(reader.getAttribute("answer"));
					m.setFromAvatar(reader.getAttribute("avatar"));
					m.setFileId(reader.getAttribute("avatar"));
				}
				else if(tmp.equals("requestcount")){
				}
				else if(tmp.equals("sig")){
					signature=parseText();
				}
				else if(tmp.equals("age")){
					birthDay = parseText();
				}
				else if(tmp.equals("sex")){
					sex = parseText();
				} else if (tmp.equals("version")) {
					
				} else if (tmp.equals("bothver")) {
					bothVer = parseText();
				} else if (tmp.equals("starlevel")) {
					starState = NumericUtils.parseInt(parseText(), 0);
				} else if (tmp.equals("vauthed")) {
					String svauthed = parseText();
					if(!StringUtil.isNull(svauthed)){
						cvauthed = Integer.parseInt(svauthed);
					}
				} else if (tmp.equals("viplevel")) {
					String sviplevel = parseText();
					if(!StringUtil.isNull(sviplevel)){
						cviplevel = Integer.parseInt(sviplevel);
					}
				} else if (tmp.equals("wealthlevel")) {
					String swealthlevel = parseText();
					// No empty check here, unlike vauthed and viplevel. Non-numeric text throws
					// NumberFormatException out of this method.
					wealthlevel = Integer.parseInt(swealthlevel);
				} else if(tmp.equals("delete")){
					String stype = reader.getAttribute("type");
					if(type.equals("favorited") && !StringUtil.isNull(stype)){
						deleteType = Integer.parseInt(stype);
					}
				} else if (tmp.equals("giftid")) {
					//礼物id
					parseText();
				} else if(tmp.equals("funnyprop")){
					String gameid = reader.getAttribute("id");
					String gameval = reader.getAttribute("val");
					gameinfo = gameid + "-" + gameval;
				}else if (tmp.equals("isfriend")) {
					isfriend = parseText();
				}else if (tmp.equals("subscribed")) {
					subscribed = parseText();
				}else if (tmp.equals("hotdegree")) {
					hotdegree = parseText();
				}

			} else {
				// Only end tags reach this branch, so a face element is handled once it closes.
				if (tmp.equals("face")) {
					m.setType(Message.DOWN_LOAD_FACE);
					chatFace = new ChatFace();
					chatFace.setFileid(reader.getAttribute("fileid"));
					chatFace.setName(reader.getAttribute("name"));
					m.setChatFace(chatFace);
				} else if (tmp.equals("message")) {

					m.setButtonList(buttonList);

					// A message with no type is reported to the back-event listener and then
					// dropped by the return below.
					if(type == null ){

						listener.onJxaGetMessageBackEvent(from, id, null);
					}
					printRecvMsg();
					if (type == null || type.equals("error")) {
						return;
					}

					if (award.getType() == -1) {
					}
					if(!TextUtils.isEmpty(body4)){
						m.setLinkBody2(body4);
						m.setLinkBody(body4);
					}
					// The type is reset first. Face gives 26 and funnyprop gives 24, and the type
					// chain below can then replace either value.
					m.setType(Message.TEXT_MSG);
					if(chatFace != null){
						m.setType(Message.DOWN_LOAD_FACE);
					}
					if(!StringUtil.isNull(gameinfo)){
						m.setType(Message.GAME_PROP);
						m.setSubject(gameinfo);
						m.gameInfo = gameinfo;
					}
					// The chatType attribute can force audio or image handling whatever the type
					// is.
					if (type != null && (type.equals("audioface")||"audioface".equals(m.chatType))) {

						m.setType(Message.AUDIO_MSG);
						m.setFileId(fileid);
						m.setRecLen(recLen);
					} else if ((type != null && (type.equals("image")||"image".equals(m.chatType)))) {

						m.setType(Message.IMAGE_MSG);
						m.setFileId(fileid);
						
					}
					else if (type != null && type.equals("system")) {
							
							if("assistant.mk".equals(from))
								m.setType(Message.SECRETARY);
							else
								m.setType(Message.SYSTEM);
					} else if (type != null && type.equals("charge")) {

						m.setType(Message.RECHARGE);

					} else if (type != null && type.equals("favorited")) {
						
						m.setType(Message.FAVOTITE);
						User f = new User();

			            f.setJid(m.getJid());
			            f.setNick(nick);
			            f.setSignature(signature);
			            f.setBirthday(birthDay);
			            Photo p = new Photo();
			            p.setThumbnailFileid(avatar);
			            ArrayList<Photo> photos = new ArrayList<Photo>();
			            photos.add(p);
			            f.setPhotos(photos);
			            f.setImageFileId(avatar);
			            f.setSex(sex);
			            
			            f.setFavorites_time(time);
			            f.setViplevel(cviplevel);
			            f.setWealthLevel(wealthlevel);
			            f.setVauthed(cvauthed);
			            f.setDeleteType(deleteType);
			            f.setIsfriend(isfriend);
			            f.setSubscription(subscribed);
			            f.setStarState(starState);
			            f.setHotdegree(hotdegree);
			            m.friendsVer = bothVer;
			            m.setUser(f);
					} else if (type != null && (type.equals("audio")||"audio".equals(m.chatType))) {
						m.setType(Message.AUDIO_MSG);
						m.setFileId(fileid);
						m.setRecLen(recLen);
					} else if (type != null && type.equals("push")) {
						m.setType(Message.PUSH);

					} else if (type != null && type.equals("activities")) {
						m.setType(Message.ACTIVITYS);
						m.setFileId(fileid);
						m.setTitle(title);
						
					}else if (type != null && type.equals("taskcomplete")) {
						m.setType(Message.TASKCOMPLETE);
					} else if (type != null && (type.equals("protect"))) {
						m.setType(Message.PROTECT_NOTICE_MSG);
					} else if (type != null && type.equals("list")) {
						m.setType(Message.SYSTEM);
					} else if (type != null && type.equals("start")) {
						m.setType(Message.SYSTEM);
					} else if (type != null && type.equals("upgrade")) {
						m.setType(Message.SYSTEM);
					} else if (type != null && type.equals("outlist")) {
						m.setType(Message.SYSTEM);
					} else if (type != null && type.equals("normal")) {
						m.setType(Message.SYSTEM);
					}else if(type != null && type.equals("horsematch")){
						m.setType(Message.SYSTEM);
					}
					
					else if (type != null && (type.equals("visit"))) {
						m.setType(Message.VISIT);
					} else if (type != null && (type.equals("leave"))) {
						
						// For leave, the 26 or 24 set above is kept. Otherwise the type becomes
						// 10.
						if(m.getType() != Message.DOWN_LOAD_FACE && m.getType() != Message.GAME_PROP)
							m.setType(Message.LEAVE);
					}else if (type != null && (type.equals("tips"))) {

						m.setType(Message.NOTICE_MSG);

					}else if (type != null && (type.equals("tipsrecommend"))) {

						m.setType(Message.NOTICE_MSG);

					}else if (type != null && (type.equals("tipsdynamic"))) {

						m.setType(Message.NOTICE_MSG);

					}else if (type != null && (type.equals("task"))) {

						m.setType(Message.TASKCOMPLETE);
					}else if (type != null && (type.equals("honor"))) {

						m.setType(Message.SYSTEM);
					}else if (type != null && (type.equals("praise"))) {

						m.setType(Message.LEAVE);
					}else if (type != null && (type.equals("honor_light"))) {

						m.setType(Message.SYSTEM);
						listener.onNewLightHonorMsg();
					}
					else if (type != null && (type.equals("userhonor"))) {

						m.setType(Message.SYSTEM);
					}
					else if (type != null && (type.equals("honey"))) {
						m.setType(Message.LOVE_CHAT_MSG);
					}else if(type != null && (type.equals("location"))) {
						m.setType(Message.LOCATION_MSG);
						m.setSubject(subject);
					}
					// A non-empty chatbody replaces any body text parsed earlier.
					if(!TextUtils.isEmpty(m.chatBody)){
						m.setBody(m.chatBody);
					}
					listener.onJxaMessageEvent(m);

					return;
				}
			}
		}
	}

	/**
	 * Parses stamps of the form yyyy-MM-dd'T'HH:mm:ss'Z' as UTC. Returns null when the string does
	 * not match.
	 */
	private Date getTimeFromUTC(String string) {

		Date nTime = null;
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
			nTime = df.parse(string);
		} catch (ParseException pe) {
			pe.printStackTrace();
		}
		return nTime;
	}

	/**
	 * Must be called while the reader is on a start tag. It appends text events until it meets an
	 * event whose name equals that tag, so text of nested elements is included too. An empty
	 * element yields "", never null.
	 */
	private String parseText() throws IOException {
		final String endTagName = reader.getName();
		final StringBuffer str = new StringBuffer("");
		int t = reader.next();
		while (true) {
			if (!endTagName.equals(reader.getName())) {
				// 4 = text
				if (t == XmlPullParser.TEXT)
					str.append(reader.getText());
				t = reader.next();
			} else {
				break;
			}
		}
		return str.toString();
	}

	/**
	 * Must be called right after a start tag. It recurses into nested start tags, so it returns
	 * only after the matching end tag of the current element.
	 */
	private void parseIgnore() throws IOException {

		while (true) {

			int x = reader.next();
			// 3 = end tag, 2 = start tag
			if (x == XmlPullParser.END_TAG)
				break;
			if (x == XmlPullParser.START_TAG)
				parseIgnore();
		}

	}

	/**
	 * Connection failed handling.
	 */
	private void connectionFailed() {
		this.authenticated = false;

		writer.close();
		reader.close();
		try {

			socket.close();
		} catch (final IOException e) {
		}

		listener.onJxaConnFailed("","",  10017);
	}
	/**
	 * Same shutdown as above, but each resource is closed only when non-null, and the caller's
	 * reason, sid and code are passed on.
	 */
	private void connectionFailed(String reason,String conflictSid,int code) {
		this.authenticated = false;

		if(writer != null)
			writer.close();
		if(reader != null)
			reader.close();
		if(socket != null){

			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		listener.onJxaConnFailed(reason,conflictSid,  code);
	}
	
	public boolean isAuthenticated() {
		return this.authenticated;
	}
	
	/**
	 * A failing close marks the state 0 and reports a failure with code 0.
	 */
	private void closeSocket(){
		if(socket != null){

			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
				setConnectionState(STATE_IDLE);
				connectionFailed("", null, 0);
			}
		}
	}

	/**
	 * Runs on the XmppTask background path. Write errors are only printed, so the caller gets no
	 * failure signal.
	 */
	public void getDatingScenceIQ(final String size) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					// The target is the "dating." subdomain of the connected host.
					xml.attribute("to", "dating." + host);
					xml.attribute("type", "get");
					// Each request uses a fresh id from PackactIdGenerator, called with 8.
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:dating:backgrounds:list");

					xml.startTag("size");
					xml.text(size);
					// Each endTag closes the most recently opened tag, so three calls close size,
					// query and iq in that order.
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
	/**
	 * Sends a set IQ to buy the dating background with the given id. It follows the same
	 * background and error rules as getDatingScenceIQ.
	 */
	public void getBuyDatingScenceIQ(final String id) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "dating." + host);
					xml.attribute("type", "set");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:dating:backgrounds:buy");

					xml.startTag("id");
					xml.text(id);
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

	/**
	 * Asks the "face." subdomain for the face list. The declared IOException is never thrown here,
	 * because writes happen in the task and their errors are caught there.
	 */
	public void getDatingChatFaceIQ() throws IOException {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("to", "face." + host);
					xml.attribute("type", "get");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:face:list");

					xml.endTag();

					xml.endTag();

					writer.write(xml.getXml());
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}));
	}

    /**
     * Sends a chat message that carries a face reference next to a plain text body. The body asks
     * the recipient to upgrade, so clients that do not read the face element still show something.
     */
    public void sendNewChatFaceIQ(final ChatFace chatFace, final String to_jid) {
        // Every public method here follows the same pattern. It queues a task and returns at once,
        // and the stanza is built and written later in doingBackground. Because of this, no method
        // reports success or failure to its caller.
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator xml = new XMLGenerator();
                try {
                    xml.startTag("message");
                    // The sender JID and nick are read from App.myVcard when the background task
                    // runs, not when this method is called.
                    xml.attribute("from", App.myVcard.getJid());
                    xml.attribute("to", to_jid);
                    xml.attribute("fromnick", App.myVcard.getNick());
                    xml.attribute("type", "text");
                    xml.attribute("xml:lang", "en");
                    // Every request gets a fresh id from the shared generator. The argument sets
                    // the id length, which is 8 here and 5 or 7 in some other requests.
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    xml.startTag("body");
                    xml.text("我发了有趣的表情，请升级到最新版本");
                    xml.endTag();
                    // <face fileid='...' name='...'/>
                    xml.startTag("face");
                    xml.attribute("fileid", chatFace.getFileid());
                    xml.attribute("name", chatFace.getName());
                    xml.endTag();
                    xml.endTag();
                    // The whole stanza is written in one call after it is fully built, so a
                    // half-built element is never written. An IOException is only printed and the
                    // message is dropped without a retry or a callback.
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Location requests are the only ones addressed through host, as "location." + host. The other
     * requests in this class use fixed ".mk" addresses.
     */
    public void requestMyselfLocation() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    // With host "example.org", this gives "location.example.org".
                    indexXML.attribute("to", "location." + host);
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:talrera:get:location");
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * Province and city are written as text in that order inside the query, and the query is
     * closed before the iq.
     */
    public void requestSetRankLocation(final String province, final String city) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "location." + host);
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:talrera:set:location");
                    indexXML.startTag("province");
                    indexXML.text(province);
                    indexXML.endTag();

                    indexXML.startTag("city");
                    indexXML.text(city);
                    indexXML.endTag();

                    // This closes query. The endTag after it closes iq.
                    indexXML.endTag();

                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * Asks for every area. requestCityLocation asks for a single city under a different namespace.
     */
    public void requestLocationAll() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "location." + host);
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:talrera:location:area:all");
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    public void requestCityLocation(final String city) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "location." + host);
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:talrera:location:area");
                    indexXML.startTag("city");
                    indexXML.text(city);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * <iq to='dating.mk' id='...' type='get'> <query
     * xmlns='jabber:iq:chance:useprop:list'/> </iq>
     */
    public void requestLuckHeartPriceList() {
        // The recipient is the fixed dating.mk address, not derived from host.
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "dating.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:chance:useprop:list");
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * The event and award ids are read from App fields when the task runs. Values changed between
     * calling this method and running the task are the ones sent.
     */
    public void requestLotterying() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    // This id uses length 5, like requestActivityVote. Most other requests use 7
                    // or 8.
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(5));
                    indexXML.attribute("to", "eventaward.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:eventaward:open");
                    indexXML.startTag("eventid");
                    indexXML.text(App.eventid);
                    indexXML.endTag();
                    indexXML.startTag("awardid");
                    indexXML.text(App.awardid);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * Both the event URL and the jid are sent as child text elements, eventurl first.
     */
    public void requestActivityVote(final String eventUrl, final String jid) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(5));
                    indexXML.attribute("to", "meachact.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:meachact:join");
                    indexXML.startTag("eventurl");
                    indexXML.text(eventUrl);
                    indexXML.endTag();

                    indexXML.startTag("jid");
                    indexXML.text(jid);
                    indexXML.endTag();

                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * The query has no children. The server answers with the plaza price list.
     */
    public void onGetPlazaFlowerPriceInfo() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "plaza.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:plaza:price:list");
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Paging values are passed as strings and written unchanged as attributes of page. Nothing
     * here checks them as numbers or as a range.
     */
    public void onGetMyInticateFriendList(final String startIndex, final String count) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "intimate.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:intimate:toots");

                    indexXML.startTag("page");
                    // start and count go into attributes of one element, not into separate child
                    // elements.
                    indexXML.attribute("start", startIndex);
                    indexXML.attribute("count", count);
                    indexXML.endTag();

                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * The chosen card is sent as text of selcard, exactly as the caller passes it.
     */
    public void requestChooiceCard(final String cardIndex) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                // The generator is created outside the try here, while some other methods create
                // it inside. Either way it is only used within this task.
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "turncard.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:turncard:commit");

                    indexXML.startTag("selcard");
                    indexXML.text(cardIndex);
                    indexXML.endTag();

                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Join and exit differ from commit only by namespace and by having an empty query.
     */
    public void requestJoinChooiceCard() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "turncard.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:turncard:join");

                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    public void requestExitChooiceCard() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "turncard.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:turncard:exit");

                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * The reason value is a fixed string. The server gets the same reason on every call.
     */
    public void request360Reward() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "operation.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:operation:360regreward");

                    indexXML.startTag("reason");
                    indexXML.text("360springfestival");
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * The parameter is sent as the introduct element, so renaming the parameter does not change
     * the wire format.
     */
    public void requestEditPersonIntro(final String postscript) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "vcard2.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:moblove:individual:edit");

                    indexXML.startTag("introduct");
                    indexXML.text(postscript);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * The flag chooses between exactly two type values: taskshare when true and invite when false.
     * Both go to the same namespace.
     */
    public void requestTaskShareDucument(final boolean isTaskTXT) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "systext.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:description:words");
                    if (isTaskTXT) {
                        indexXML.startTag("type");
                        indexXML.text("taskshare");
                        indexXML.endTag();
                    } else {
                        indexXML.startTag("type");
                        indexXML.text("invite");
                        indexXML.endTag();
                    }
                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * The type is always roomshare. Only platapp varies, taking the caller's shareType.
     */
    public void requestRoomShareDucument(final String shareType) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(7));
                    indexXML.attribute("to", "systext.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:description:words");

                    indexXML.startTag("type");
                    indexXML.text("roomshare");
                    indexXML.endTag();

                    indexXML.startTag("platapp");
                    indexXML.text(shareType);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * level is accepted but is never written into the request. Only the platform and app name are
     * sent.
     */
    public void xmppRequestProtectPriceList(final int level) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                XMLGenerator indexXML = new XMLGenerator();
                try {
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "loveprot.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:loveprotect:price");
                    indexXML.startTag("platform");
                    indexXML.text("android");
                    indexXML.endTag();
                    indexXML.startTag("appname");
                    // The app name comes from the string resource at send time, so it follows the
                    // current locale of App.ctx.
                    indexXML.text(App.ctx.getString(R.string.xla_app_name));
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();

                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Likes and newest people differ only by query namespace. The index range and sex are sent the
     * same way in both.
     */
    public void requestLikePeople(final String start, final String end, final String sex) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "search.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:recmmend:interest");
                    indexXML.startTag("index");
                    // The start and end bounds are attributes of one index element, passed through
                    // as strings.
                    indexXML.attribute("start", start);
                    indexXML.attribute("end", end);
                    indexXML.endTag();

                    indexXML.startTag("sex");
                    indexXML.text(sex);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    public void requestNewPeople(final String start, final String end, final String sex) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "search.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:recmmend:latest");
                    indexXML.startTag("index");
                    indexXML.attribute("start", start);
                    indexXML.attribute("end", end);
                    indexXML.endTag();

                    indexXML.startTag("sex");
                    indexXML.text(sex);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * The target jid is sent as child text, and the request goes to the same address as the
     * protect price list.
     */
    public void requestMyAttentionSetting(final String jid) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "loveprot.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:loveprotect:setting:get");
                    indexXML.startTag("jid");
                    indexXML.text(jid);
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * This is a set request with an empty query. The server infers the user from the session.
     */
    public void requestGetLoginAward() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "loginprocess.mk");
                    indexXML.attribute("type", "set");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:moblove:login:award:take");
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Charge home and amount list both go to goldprice.mk with platform fixed to android. Only the
     * namespace differs.
     */
    public void requestChargeIndexInfo() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "goldprice.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:charge:home");
                    indexXML.startTag("platform");
                    indexXML.text("android");
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    public void xmppRequestNewRechargeList() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "goldprice.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:moblove:charge:amount:list");
                    indexXML.startTag("platform");
                    indexXML.text("android");
                    indexXML.endTag();
                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * This is a get request with an empty query, sent to the same vcard address that
     * requestEditPersonIntro uses for edits.
     */
    public void xmppRequestSelfCenter() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator indexXML = new XMLGenerator();
                    indexXML.startTag("iq");
                    indexXML.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    indexXML.attribute("to", "vcard2.mk");
                    indexXML.attribute("type", "get");

                    indexXML.startTag("query");
                    indexXML.attribute("xmlns", "jabber:iq:moblove:selfcenter");

                    indexXML.endTag();
                    indexXML.endTag();
                    writer.write(indexXML.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));
    }
	
	/**
	 * Asks the gift-receivers ranking for the index window from start to end. Unlike the other
	 * methods, start and end are not final here, but the anonymous class may still read them
	 * because they are never reassigned.
	 */
	public void xmppRequestGiftSendersRank(String jid, int start, int end) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				// Only IOException from the write is caught and printed. Nothing reports the
				// failure back to the caller, and the request is not retried.
				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					// Each stanza gets a fresh id from the shared generator, asked for at length
					// 8, so the reply can be matched to this request.
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
					xml.attribute("to", "ranking.mk");
					xml.attribute("type", "get");

					xml.startTag("query");
					xml.attribute("xmlns",
							"jabber:iq:moblove:ranking:recvgifts");
					// The jid element is sent only when jid is neither null nor empty; without it
					// the query carries only the index window.
					if (!(TextUtils.isEmpty(jid))) {
						xml.startTag("jid");
						xml.text(jid);
						xml.endTag();
					}

					xml.startTag("index");
					// The ints are sent as decimal text, so start 0 and end 19 become start="0"
					// end="19".
					xml.attribute("start", start+"");
					xml.attribute("end", end+"");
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

	/**
	 * Asks favorites for the friends list in the index window from start to end.
	 */
	public void xmppGetXianghuGuanzhu(final int start, final int end) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
					xml.attribute("to", "favorites.mk");
					xml.attribute("type", "get");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:friends");

					xml.startTag("index");
					xml.attribute("start", start+"");
					xml.attribute("end", end+"");
					xml.endTag();

					xml.endTag();

					xml.endTag();

					// Writes the whole stanza in one call, so the server never sees a partial
					// element.
					writer.write(xml.getXml());

				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}));
	}

	/**
	 * Asks for user info on many jids in one request. Null or empty entries are skipped. If every
	 * entry is skipped, or the list is empty, an empty query is still sent.
	 */
	public void xmppCheckUserInfoMass(final ArrayList<String> jids) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
					xml.attribute("to", "favorites.mk");
					xml.attribute("type", "get");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:userinfo:mass");

					// The list is read when the task runs, not when this method is called, so
					// later changes to jids by the caller show up in what is sent.
					for (String jid : jids) {
						if (!(TextUtils.isEmpty(jid))) {
							xml.startTag("item");
							xml.attribute("jid", jid);
							xml.endTag();
						}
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

	/**
	 * Asks for the mini vcard of one jid. The jid is written as text whether or not it is empty.
	 */
	public void xmppRequestMiniVcard(final String jid) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
					xml.attribute("to", "vcard2.mk");
					xml.attribute("type", "get");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:minivcard");
					xml.startTag("jid");
					xml.text(jid);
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

	/**
	 * Sets the chat type toward jid. True sends "encounter" and false sends "flowerball"; there is
	 * no third value.
	 */
	public void xmppSetChatType(final String jid, final boolean isXiehou) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
					xml.attribute("to", "chat.mk");
					xml.attribute("type", "set");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:chat:settype");
					xml.startTag("destjid");
					xml.text(jid);
					xml.endTag();
					xml.startTag("type");
					if (isXiehou)
						xml.text("encounter");
					else
						xml.text("flowerball");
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

	/**
	 * Sends the local friends-list version and count, so the server can compare them with its own.
	 */
	public void xmppCheckFriendsVer(final String ver, final int count) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {
					XMLGenerator xml = new XMLGenerator();
					xml.startTag("iq");
					xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
					xml.attribute("to", "favorites.mk");
					xml.attribute("type", "get");

					xml.startTag("query");
					xml.attribute("xmlns", "jabber:iq:moblove:friends:ver");

					xml.startTag("version");
					xml.text(ver);
					xml.endTag();

					xml.startTag("count");
					// The int is turned into decimal text; a count of 0 is sent as "0".
					xml.text(count + "");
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

	/**
	 * Queues a ready-made stanza and writes it unchanged. The caller must supply well-formed XML,
	 * because no element is built or checked here.
	 */
	public void sendXml(final String xml) {
		XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

			@Override
			public void doingBackground() {

				try {

					writer.write(xml);

				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}));
	}

    /**
     * Asks for a ranking page. Type, area and scope come from rankData, and the index bounds are
     * passed through as strings.
     */
    public void getRankDataIq(RankData rankData, String startIndex, String endIndex) {
        // These copies are final, so the anonymous callback can capture them.
        final RankData rankDataTemp = rankData;
        final String startIndexTemp = startIndex;
        final String endIndexTemp = endIndex;

        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    // The address is built from host, so it follows whatever server this instance
                    // was created for.
                    xml.attribute("to", "ranking." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        {
                            xml.attribute("xmlns", "jabber:iq:moblove:rankingnew:list");
                            xml.startTag("maintype");
                            {
                                // The getters are called when the task runs, not when this method
                                // is called. Changes to rankData made after the call but before
                                // the send are therefore included.
                                xml.text(rankDataTemp.getRanking());
                            }
                            xml.endTag();
                            xml.startTag("area");
                            {
                                xml.text(rankDataTemp.getArea());
                            }
                            xml.endTag();
                            xml.startTag("scope");
                            {
                                xml.text(rankDataTemp.getScope());
                            }
                            xml.endTag();
                            xml.startTag("index");
                            {
                                // The bounds go out exactly as given; no number check or range
                                // check is done here.
                                xml.attribute("start", startIndexTemp);
                                xml.attribute("end", endIndexTemp);
                            }
                            xml.endTag();
                        }
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }
    /**
     * Asks for the home screen data and sends the current screen size with the request.
     */
    public void xmppGetHomeDataIQ() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    xml.attribute("to", "functions." + host);
                    xml.attribute("type", "get");
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:moblove:home:all");
                        {
                            xml.startTag("screen");
                            // Width and height are read from App when the task runs, not when this
                            // method is called.
                            xml.attribute("width", App.screen_width + "");
                            xml.attribute("height", App.screen_height + "");
                            xml.endTag();
                        }
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for the latest vauth users, paged by a start position and a count rather than by start
     * and end.
     */
    public void xmppGetVauthUserIQ(final String filter, final String start, final String count) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {

                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    xml.attribute("to", "vcard." + host);
                    xml.attribute("type", "get");

                    xml.startTag("query");
                    // This namespace string has to match the server exactly, so it must not be
                    // changed on its own.
                    xml.attribute("xmlns", "jabber:moblve:vauth:users:latest");

                    xml.startTag("page");
                    xml.attribute("start", start);
                    xml.attribute("count", count);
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

    /**
     * Nearby search filtered by sex, with an index window and a time value. All are passed as
     * strings and sent without checks.
     */
    public void xmppGetFaxianNearDataIQ(final String sex, final String startIndex, final String endIndex, final String time) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "search." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        {
                            xml.attribute("xmlns", "jabber:iq:search:nearby");
                            xml.startTag("sex");
                            {
                                xml.text(sex);
                            }
                            xml.endTag();
                            xml.startTag("index");
                            {
                                xml.attribute("start", startIndex);
                                xml.attribute("end", endIndex);
                            }
                            xml.endTag();
                            xml.startTag("time");
                            {
                                xml.text(time);
                            }
                            xml.endTag();
                        }
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for the top-three ranking lists. isnew is always sent as "true".
     */
    public void xmppGetRankTop3DataIQ() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "ranking." + host);
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:rankingnew:toplist");
                        xml.startTag("isnew");
                        {
                            xml.text("true");
                        }
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Sets the avatar by picture index and two image references. The values are sent as
     * attributes, not as element text.
     */
    public void xmppUploadAvatarIQ(final String largeAvatar, final String smallAvatar, final String picIndex) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "vcard.mk");
                    xml.attribute("type", "set");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        {
                            xml.attribute("xmlns", "jabber:iq:moblove:vcard:edit");
                            xml.startTag("vcard");
                            {
                                xml.startTag("avatar");
                                {
                                    // XMLGenerator writes attributes on the open element, so these
                                    // calls must come after startTag("avatar") and before its
                                    // endTag.
                                    xml.attribute("picindex", picIndex);
                                    xml.attribute("small_avatar", smallAvatar);
                                    xml.attribute("large_avatar", largeAvatar);
                                }
                                xml.endTag();
                            }
                            xml.endTag();
                        }
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for the honor list of the given jid.
     */
    public void xmppGetUserMedalsIQ(final String jid) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "taskhonor.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:taskhonor:honor:list");
                        xml.startTag("jid");
                        {
                            xml.text(jid);

                        }
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Names a honor by id, together with the current user's jid taken from App.myVcard.
     */
    public void xmppGrantUserMedalsIQ(final String medalId) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "taskhonor.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:taskhonor:honor:grant");
                        xml.startTag("honorId");
                        {
                            xml.text(medalId);

                        }
                        xml.endTag();
                        xml.startTag("jid");
                        {
                            // App.myVcard is read on the worker thread when the task runs, so it
                            // must already be set by then.
                            xml.text(App.myVcard.getJid());

                        }
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for love-protect privileges. The query body is empty, and the jid argument is not used
     * in the stanza.
     */
    public void xmppGetProtectPrivileges(final String jid) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "loveprot.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:moblove:loveprotect:privilege");
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for the current user's task list, along with the client version.
     */
    public void xmppGetUserTaskListIQ() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "taskhonor.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:taskhonor:task:list");
                        xml.startTag("jid");
                        {
                            xml.text(App.myVcard.getJid());
                        }
                        xml.endTag();

                        // The first character of version is dropped, so "x1.2" is sent as "1.2".
                        // version must hold at least one character. Otherwise substring throws an
                        // unchecked exception, which the IOException catch does not handle.
                        String temp = version.substring(1);

                        xml.startTag("version");
                        xml.text(temp);
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Claims the reward for taskId on behalf of the current user.
     */
    public void xmppGetNewTaskIQ(final String taskId) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "taskhonor.mk");
                    xml.attribute("type", "set");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:taskhonor:task:reward");
                        xml.startTag("taskId");
                        {
                            xml.text(taskId);
                        }
                        xml.endTag();

                        xml.startTag("jid");
                        {
                            xml.text(App.myVcard.getJid());
                        }
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Reports a task update for taskId. This is the only stanza here with an explicit from
     * address, built as username@host.
     */
    public void xmppUpdateNewTaskIQ(final String taskId) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    // username and host must both be set, or the from address becomes "null@..."
                    // or "...@null".
                    xml.attribute("from", username + "@" + host);
                    xml.attribute("to", "taskhonor.mk");
                    xml.attribute("type", "set");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:taskhonor:task:update");
                        xml.startTag("jid");
                        {
                            xml.text(App.myVcard.getJid());
                        }
                        xml.endTag();
                        xml.startTag("taskId");
                        {
                            xml.text(taskId);
                        }
                        xml.endTag();

                        // The first character of version is dropped the same way as in the task
                        // list request. The same rule applies: version must hold at least one
                        // character.
                        String temp = version.substring(1);

                        xml.startTag("version");
                        xml.text(temp);
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for the current user's VIP information. The query is empty, so the user is identified
     * only by the connection.
     */
    public void xmppGetMyVipIQ() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "props.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:vip:vipinfo");
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Asks for the VIP price list. platform is always "android".
     */
    public void xmppGetVipPriceListIQ() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "props.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:vip:buyitem:list");
                        xml.startTag("platform"); {
                            xml.text("android");
                        }
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }

    /**
     * Updates the honor honorId for the current user, identified by the jid in App.myVcard.
     */
    public void xmppHonorUpdateIQ(final String honorId) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {

            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "taskhonor.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", PackactIdGenerator.getPackactIdGenerator().getPackactId(8));
                    {
                        xml.startTag("query");
                        xml.attribute("xmlns", "jabber:iq:moblove:taskhonor:honor:update");
                        xml.startTag("jid");
                        {
                            xml.text(App.myVcard.getJid());
                        }
                        xml.endTag();
                        xml.startTag("honorId");
                        {
                            xml.text(honorId);
                        }
                        xml.endTag();
                        xml.endTag();
                    }
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
    }


    // 取消认证
    public void requestCancelVAutheticationStateIq() {
        // The IQ is built and written inside the task's doingBackground, not on the calling
        // thread. The target is the vrecognize subdomain of host, so host must be set before any
        // request is sent.
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "vrecognize." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "cancelvauth");
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:iq:vrecognize:cancel");
                    // Each endTag() closes the most recently opened tag. Here the first closes
                    // query and the second closes iq, so the number of endTag() calls must match
                    // the number of startTag() calls.
                    xml.endTag();
                    xml.endTag();
                    // An IOException from the write is printed and dropped. The caller gets no
                    // signal that the request failed.
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));

    }

    // 查询收到礼物的详细信息
    public void requestReceiveGiftDetailInfoIq(final String giftid, final String jid) {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "gift.mk");
                    xml.attribute("type", "get");
                    xml.attribute("id", "requsetreceivegiftdetailinfo");
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:moblove:gift:receive:detail");
                    xml.startTag("id");
                    xml.text(giftid);
                    xml.endTag();
                    // The jid element and the empty detail element are sent only when jid is
                    // non-null and non-empty. With no jid, the query carries just the gift id.
                    if (!TextUtils.isEmpty(jid)) {
                        xml.startTag("jid");
                        xml.text(jid);
                        xml.endTag();
                        xml.startTag("detail");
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

    //设置道具生效
    public void requestEffectivePropIq(String propType, String prop) {
        // These final copies let the anonymous IQCallBack capture the arguments. The callback runs
        // later, so it reads these values rather than the parameters.
        final String finalPropType = propType;
        final String finalProp = prop;
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "props.mk");
                    xml.attribute("type", "set");
                    xml.attribute("id", "seteffectiveprop");
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:props:effective");
                    // The props element is written before propstype. Both are sent as given, and
                    // nothing here checks for null or empty values.
                    xml.startTag("props");
                    xml.text(finalProp);
                    xml.endTag();
                    xml.startTag("propstype");
                    xml.text(finalPropType);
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

    /**
     * Returns true once pricelistIq() has returned without throwing. The write itself runs inside
     * doingBackground, where an IOException is caught and printed, so a failed write never reaches
     * this catch.
     */
    public boolean sendPricelist() {
        boolean re = false;
        try {
            pricelistIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Asks plaza.mk for the price list with an empty query. The reply is matched by the id
     * "pricelistIq".
     */
    private void pricelistIq() {
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("type", "get");
                    xml.attribute("id", "pricelistIq");
                    xml.attribute("to", "plaza.mk");
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:iq:plaza:price:list");
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }));

    }

    /**
     * checkregistered
     */
    private void getAccount(DeviceInfo info, String imei, String intorduction, User u,
                            int thirdPartType, String thirdPartUid, String invitecode,
                            String phone, String verifycode, String third_part_unionid) {
        // The check-registered IQ is sent only when openStream() returns true. Any exception from
        // it is printed, and no result reaches the caller.
        if (openStream())
            try {
                checkRegisteredIq(info, imei, intorduction, u, thirdPartType, thirdPartUid, invitecode, phone, verifycode, third_part_unionid);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * 请求其他用户基本信息
     *
     * @param jid 用户JID地址
     * @return boolean:是否成功
     */
    public boolean requestUserInfo(String jid) {
        // The same pattern applies to every boolean wrapper in this class. false means the Iq
        // method threw before returning, and true does not mean the server received or answered
        // the request.
        boolean re = false;
        try {
            requestUserInfoIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * This wrapper has no try/catch, so any exception from requestUserExtraInfoIq reaches the
     * caller. The same holds for the other void wrappers that call their Iq method directly.
     */
    public void requestUserExtraInfo(String jid) {
        requestUserExtraInfoIq(jid);
    }

    public boolean requestBindUserSinaWeiboStatus(String sinaUid, String sinaNick) {
        boolean re = false;
        try {
            requestBindUserSinaWeiboStatusIq(sinaUid, sinaNick);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean requestUnBindUserSinaWeiboStatus() {
        boolean re = false;
        try {
            requestunBindSinaWeiboStatusIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * 准备举报信息
     *
     * @param jid     被举报人的JID
     * @param reason  举报原因
     * @param comment 举报备注
     * @param forshow 是否展示
     * @param msgid   消息ID
     * @param msgtype 消息类型
     */
    public boolean reportUser(String jid, String reason, String comment,
                              boolean forshow, String msgid, String msgtype) {
        boolean re = false;
        try {
            reportUserIq(jid, reason, comment, forshow, msgid, msgtype);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * 请求点赞
     *
     * @param jid  被赞用户的JID
     * @param id   引用ID
     * @param name 名称
     * @return boolean:是否成功
     */
    public boolean praiseUser(String jid, String id, String name) {
        boolean re = false;
        try {
            praiseUserIq(jid, id, name);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * 获取用户的点赞信息列表
     *
     * @param jid        用户JID
     * @param startIndex 起始值
     * @param endIndex   结束值
     * @return boolean 是否成功
     */
    public boolean getUserPraiseList(String jid, String startIndex, String endIndex) {
        boolean re = false;
        try {
            getUserPraiseListIq(jid, startIndex, endIndex);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * 删除自己指定ID的点赞信息
     *
     * @return boolean 是否成功
     * @param sid 点赞信息ID
     */
    public boolean deletePraise(String sid) {
        boolean re = false;
        try {
            deletePraiseIq(sid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean modifyMyInfo(User u) {
        boolean re = false;
        try {
            modifyMyInfoIq(u);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Same as modifyMyInfo(User), but updateType is passed on to modifyMyInfoIq.
     */
    public boolean modifyMyInfo(final User u, int updateType) {
        boolean re = false;
        try {
            modifyMyInfoIq(u, updateType);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }


    /**
     * Always returns true, even when the background write later fails. The avatar attributes
     * depend on App.myVcard's picindex, not on u, so App.myVcard must already be loaded.
     */
    public boolean modifyMyPhotos(final User u){
        XmppTaskSender.multilXmppSend(new XmppTask(new IQCallBack() {
            @Override
            public void doingBackground() {
                try {
                    XMLGenerator xml = new XMLGenerator();
                    xml.startTag("iq");
                    xml.attribute("to", "vcard." + host);
                    xml.attribute("type", "set");
                    xml.attribute("id", "modifymyinfo");
                    xml.startTag("query");
                    xml.attribute("xmlns", "jabber:iq:moblove:vcard:edit");
                    xml.startTag("vcard");
                    // When u has no fetched photos, an empty vcard element is sent with neither
                    // photos nor avatar.
                    if (u.isGotPhotos()) {
                        String user_small_avatar = "";
                        String user_large_avatar = "";
                        xml.startTag("photos");
                        // A null photo list still produces an empty photos element and an avatar
                        // element with empty small and large values.
                        if (u.getPhotos() != null) {
                            for (int i = 0; i < u.getPhotos().size(); i++) {
                                // Photos with an empty thumbnail id are skipped, but the index
                                // attribute keeps the list position i. For example, if photo 1 has
                                // no thumbnail, the indices sent are 0 and 2.
                                if (u.getPhotos().get(i).getThumbnailFileid().length() != 0) {
                                    // A picindex that does not parse as a number falls back to 0.
                                    // The avatar URLs are copied from u only when the selected
                                    // photo has a thumbnail. Otherwise both are sent as empty
                                    // strings.
                                    if (i == NumericUtils.parseInt(App.myVcard
                                            .getPicindex(), 0)) {
                                        user_small_avatar = u.getSmall_avatar();
                                        user_large_avatar = u.getLarge_avatar();
                                    }
                                    xml.startTag("photo");
                                    xml.attribute("index", "" + i);
                                    xml.attribute("small_pic", u.getPhotos().get(i).getThumbnailFileid());
                                    xml.attribute("large_pic", u.getPhotos().get(i).getPicFileid());
                                    xml.endTag();
                                }

                            }
                        }
                        xml.endTag();
                        xml.startTag("avatar");
                        // The picindex attribute is the raw string from App.myVcard, not the
                        // parsed value. An unparsable picindex is therefore sent as is, while
                        // photo 0 supplies the avatar URLs.
                        xml.attribute("picindex", App.myVcard.getPicindex());
                        xml.attribute("small_avatar", user_small_avatar);
                        xml.attribute("large_avatar", user_large_avatar);
                        xml.endTag();
                    }
                    // These three endTag() calls close vcard, query and iq, in that order.
                    xml.endTag();
                    xml.endTag();
                    xml.endTag();
                    writer.write(xml.getXml());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }));
        return true;
    }

    public void setNoteName(User u) {
        setNoteNameIq(u);
    }

    public boolean getMyAppointment(final String time, final String jid, final boolean byHot,
                                    final String page, final ArrayList<String> list) {
        boolean re = false;
        try {
            requestMyAppointmentIq(time, jid, byHot, page, list);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public void checkMyAppointment() {
        checkMyAppointmentIq();
    }

    public void deletMyAppointments(ArrayList<String> list, boolean isEndAll) {
        deletMyAppointmentsIq(list, isEndAll);
    }

    public boolean enterChatRoom(final String scene, final String desk, final String vipMode,
                                 final String nearby, final boolean first) {
        boolean re = false;
        try {
            enterChatRoomIq(scene, desk, vipMode, nearby, first);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean enterChatRoomWithJid(String jid) {
        boolean re = false;
        try {
            enterChatRoomIqWithJid(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * The isFast flag is passed on to enterChatRoomIqWithJid unchanged.
     */
    public boolean enterChatRoomWithJid(String jid,boolean isFast) {
        boolean re = false;
        try {
            enterChatRoomIqWithJid(jid,isFast);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean exitChatRoom(final String scene, final String desk, final String jid) {
        boolean re = false;
        try {
            exitChatRoomIq(scene, desk, jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * An exception is printed and dropped, so the caller cannot tell whether the request was sent.
     */
    public void endAllDatingTask() {
        try {
            endAllDatingTaskIq();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getChatRoomUsers(final boolean refresh, final String startIndex,
                                    final String endIndex) {
        boolean re = false;
        try {
            getChatRoomUsersIq(refresh, startIndex, endIndex);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean cleanSceneSnapshot() {
        boolean re = false;
        try {
            cleanSceneSnapshotIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取用户擅长领域
    public boolean getUserInterestList() {
        boolean re = false;
        try {
            getUserInterestListIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取专业认证列表
    public void getProfessionalList() {
        getProfessionalListIq();
    }

    public boolean changeUserState(String param) {
        boolean re = false;
        try {
            changeUserStateIq(param);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * The result is false only when the login IQ throws IOException. If openStream() returns
     * false, nothing is sent and the method still returns true.
     */
    public boolean requestThirdPartLogin(int third_part_type, String third_part_uid, String third_part_unionid) {
        boolean state = true;
        if (openStream()) {
            try {
                requestThirdPartLoginIq(third_part_type, third_part_uid, third_part_unionid);
            } catch (IOException e) {
                state = false;
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * Always returns true, because no exception from getToMeFavoiteListIq is caught here.
     */
    public boolean GetToMeFavoiteList(int start, int end) {
        getToMeFavoiteListIq(start, end);
        return true;
    }

    public boolean deleteToMeFavorite(String id, String jid) {
        boolean re = false;
        try {
            deleteToMeFavoriteIq(id, jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean setVoiceFileScore(String url, String save, String len) {
        boolean re = false;
        try {
            setVoiceFileScoreIq(url, save, len);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Reuses the score IQ with save set to "true", and with url and len as empty strings.
     */
    public boolean setSaveVoiceFile() {
        boolean re = false;
        try {
            // The empty url and len here differ from setVoiceFileScore, which sends whatever
            // strings the caller passes.
            setVoiceFileScoreIq("", "true", "");
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Reuses the score IQ with save set to "delete", and with url and len as empty strings.
     */
    public boolean setDeleteVoiceFile() {
        boolean re = false;
        try {
            setVoiceFileScoreIq("", "delete", "");
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean AddUserBlackList(String jid) {
        boolean re = false;
        try {
            addUserBlackListIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 从黑名单删除
    public boolean delUserBlackList(String jid) {
        boolean re = false;
        try {
            delUserBlackListIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 从黑名单获取用户列表
    public boolean getUserBlackList(String start, String count) {
        boolean re = false;
        try {
            getUserBlackListIq(start, count);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取我的积分信息
    public boolean getMyPoints() {
        boolean re = false;
        try {
            getMyPointsIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 赠送积分
    public boolean transferPoints(String uid, long points) {
        boolean re = false;
        try {
            // A failure inside the background write is not reflected in the returned value.
            transferPointsIq(uid, points);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取我的积分历史
    public boolean getMyPointsHistory(int startIndex, int endIndex) {
        boolean re = false;
        try {
            getMyPointsHistoryIq(startIndex, endIndex);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 清除我的积分历史
    public boolean getClearMyPointsHistory() {
        boolean re = false;
        try {
            getClearMyPointsHistoryIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取聊天室背景列表
    public boolean getChatRoomBgList(String scene) {
        boolean re = false;
        try {
            getChatRoomBgListIq(scene);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取聊天室信息
    public boolean getChatRoomInfo(String scene) {
        boolean re = false;
        try {
            getChatRoomInfoIq(scene);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取所有聊天室信息
    public boolean getAllSceneInfo() {
        boolean re = false;
        try {
            getAllSceneInfoIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 设置勿扰模式
    public boolean setDndEnable(final String state) {
        boolean re = false;
        try {
            setDndEnableIq(state);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 邀请用户
    public boolean inviteSombody(String jid, String postscript) {
        boolean re = false;
        try {
            inviteSomebodyIq(jid, postscript);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 取消邀请
    public boolean cancelInviteSombody(String jid) {
        boolean re = false;
        try {
            cancelInviteSomebodyIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 接受邀请
    public boolean acceptInvitation(String jid) {
        boolean re = false;
        try {
            acceptSomebodyIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 拒绝邀请
    public boolean refuseInvitation(String jid) {
        // Always returns true, and an exception from refuseSomebodyIq passes to the caller.
        refuseSomebodyIq(jid);
        return true;
    }

    public void getRecommendDateUser() {
        getRecommendDateUserIq();
    }

    // 进入奇遇房间
    public void enterAventureRoom() {
        enterAventureRoomIq();
    }

    public void exitAventureRoom() {
        exitAventureRoomIq();
    }

    // 查找奇遇
    public void findAventure() {
        findAventureIq();
    }

    // 获取排行榜
    public void getRankingList(final int type, final String start ,final String end) {
        getRankingListIq(type, start,end);
    }

    // 检查礼物版本
    public boolean checkGiftVersion() {
        boolean re = false;
        try {
            checkGiftVersionIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 送礼物
    public boolean giveGift(String jid, String id, boolean notice) {
        boolean re = false;
        try {
            giveGiftIq(jid, id, notice);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取礼物列表
    public boolean getMyGifts(String jid) {
        // Always returns true, and an exception from getMyGiftsIq passes to the caller.
        getMyGiftsIq(jid);
        return true;
    }

    // 检查礼物数据
    public boolean checkGiftInfo(final String id, String count) {
        boolean re = false;
        try {
            checkGiftInfoIq(id, count);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 礼物消费
    public boolean consumeGift(int type, String id, String count,
                               LogisticsInfo info) {
        boolean re = false;
        try {
            consumeGiftIq(type, id, count, info);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 检查限量礼物信息
    public void checkLimitGiftInfo(String id) {
        checkLimitGiftInfoIq(id);
    }

    /**
     * Always returns true, and an exception from getGoldPackageIq passes to the caller.
     */
    public boolean getGoldPackage() {
        getGoldPackageIq();
        return true;
    }

    public boolean getFreeGoldPackage() {
        // Unlike the other Iq helpers called here, this one receives the writer as an argument.
        getFreeGoldPackageIq(writer);
        return true;
    }

    public boolean uploadRechargeInfo(int type, String order, String productId) {
        boolean re = false;
        try {
            uploadRechargeInfoIq(type, order, productId);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean getMyConsumptionRecords(boolean isYuanbao, String type, int startIndex, int endIndex) {
        boolean re = false;
        try {
            getMyConsumptionRecordsIq(isYuanbao, type, startIndex, endIndex);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    public boolean deleteMyConsumptionRecords(boolean isYuanbao) {
        boolean re = false;
        try {
            deleteMyConsumptionRecordsIq(isYuanbao);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }


    // 获取贵族服务列表
    public boolean getVipPackage() {
        boolean re = false;
        try {
            getVipPackageIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 升级服务
    public boolean buyVip(String id) {
        boolean re = false;
        try {
            buyVipPackageIq(id);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取踢人服务列表
    public boolean getKickoutPackage() {
        boolean re = false;
        try {
            getkickoutPackageIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 购买踢人服务
    public boolean buyKickoutPackage(String id) {
        boolean re = false;
        try {
            buykcikPackageIq(id);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 踢人
    public boolean kickoutSomeone(String jid) {
        boolean re = false;
        try {
            kcikSomeoneIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取轰炸服务列表
    public boolean getAdvertisePackage() {
        boolean re = false;
        try {
            getadvertisePackageIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 购买轰炸服务
    public boolean buyAdvertise(String id) {
        boolean re = false;
        try {
            buyadvertisePackageIq(id);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取轰炸用户
    public boolean getAdvertisePeople() {
        boolean re = false;
        try {
            getadvertisePeopleIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取跟踪服务列表
    public boolean getPresencePackage() {
        boolean re = false;
        try {
            getPresencePackageIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 购买跟踪服务
    public boolean buyPresence(String id) {
        boolean re = false;
        try {
            buyPresencePackageIq(id);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 订阅某人
    public boolean subscribePeople(String jid) {
        boolean re = false;
        try {
            buyPresencePeopleIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 取消订阅某人
    public boolean unSubscribePeople(String jid) {
        boolean re = false;
        try {
            unSubscribePeopleIq(jid);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取订阅列表
    public boolean getSubscritionList(String ver) {
        boolean re = false;
        try {
            getMysubscribeListIq(ver);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取订阅推荐列表
    public boolean getSubRecommendList() {
        boolean re = false;
        try {
            getSubRecommendListIq();
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取微博奖励
    public boolean getWeiboReward(boolean isFriend, boolean isTwitter, SnsData data) {
        boolean re = false;
        try {
            getWeiboRewardIq(isFriend, isTwitter, data);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    // 获取通用tips
    public void getCommonTips() {
        // An exception is printed and dropped, so the caller cannot tell whether the tips request
        // was sent.
        try {
            getCommonTipsIq();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取警告tips
    public void getStrikeTips() {
        getStrikeTipsIq();
    }

    // 绑定自定义账号
    public boolean bindCustomAccount(String user, String pwd) {
        boolean re = false;
        try {
            // The password string is passed on to bindCustomAccountIq unchanged.
            bindCustomAccountIq(user, pwd);
            re = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }
}
