package net.calnovan;

import android.os.Looper;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.PackactIdGenerator;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import net.dalrira.AdvanceSearchCondition;
import net.dalrira.DateRecords;
import net.dalrira.DeviceInfo;
import net.dorroria.nxmpp.IQCallBack;
import net.dorroria.nxmpp.sendtask.XmppTask;
import net.dorroria.nxmpp.sendtask.XmppTaskSender;

/*** 主要功能:向服务器发送部分请求函数*/
public class Jxa extends Thread {

	private String imei = "";
	private String model = "";
	private String downUrl = "";
	private String version = "";
	private String language = "";
	private String system = "";// 手机类型
	private String sdkVersion = "";
	private String authType = ""; // 登录类型
	private String giftversion = "";// 礼物版本号
	private String propsversion = "";// 道具版本号
	public String forbiddenversion = "";// 违禁词版本号
	private String newPwd = "";// 新密码
	private String netType = ""; // 网络类型

	private final String host;
	private static XmppListener listener = null;
	private OutputStream os;
	private XmlWriter writer;
	private XmlReader reader;
	private DeviceInfo mDeviceInfo;
	private String sid;
	private final String DES_KEY = TalreraService.getUsbPort();

	private final String password;
	private String username;
	private final boolean use_ssl;
	private boolean authenticated = false;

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
			setConnectionState(3);
			parseOpenStream();
			printRecvMsg();
			setConnectionState(4);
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
				setConnectionState(0);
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
				if (reader.getType() == 2
						&& tmp.equals("giftversion")) {

					giftVer = parseText();
				} else if (reader.getType() == 2
						&& tmp.equals("propsversion")) {
					propsVer = parseText();

				} else if (reader.getType() == 2
						&& tmp.equals("jid")) {
					username = parseText();
					if (username.indexOf("@") != -1) {
						username = username.substring(0, username.indexOf("@"));
					}

				} else if (reader.getType() == 2
						&& tmp.equals("introduction")) {
					parseIgnore();

				} else if (reader.getType() == 2
						&& tmp.equals("appointments")) {
					userDates = parseScene();

				} else if (reader.getType() == 2
						&& tmp.equals("undisturbed")) {
					String byfriend = parseText();
					if (byfriend != null && byfriend.equals("true")) {
						isMyDndConfig = true;
					}

				} else if (reader.getType() == 2
						&& tmp.equals("compressed")) {
					String isZip = parseText();
					if ("true".equals(isZip)) {
					}
				} else if (tmp.equals("success")) {
					printRecvMsg();
					authenticated = true;
					setConnectionState(5);
					Looper.prepare();
					listener.onJxaAuth(username, password, giftVer, propsVer,
							userDates, isMyDndConfig, sid);
					return;
				}
			}
		}
	}
}
