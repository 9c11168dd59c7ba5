package net.calnovan;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.android.ALFileUtils;
import com.elvavan.cnmeach.newpack.android.ALSdcardUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import net.dalrira.DateRecords;
import net.dalrira.Message;
import net.dalrira.RankingUser;
import net.dorroria.nxmpp.IQCallBack;
import net.dorroria.nxmpp.sendtask.XmppTask;
import net.dorroria.nxmpp.sendtask.XmppTaskSender;

public class Jxa extends Thread {
	private Socket socket;
	private OutputStream os;
	private final String host;
	private final boolean use_ssl;
	private String username;
	private XmlWriter writer;
	private XmlReader reader;
	private String model = "";// 手机型号
	private String downUrl = "";// 渠道
	private String version = "";// 软件版本
	private final String DES_KEY = TalreraService.getUsbPort();

	private static XmppListener listener = null;

	private ArrayList<DateRecords> parseScene() throws IOException {
		ArrayList<DateRecords> list = new ArrayList<DateRecords>();

		while (true) {
			reader.next();
			String tagname = reader.getName();
			if (tagname == null) {
				continue;
			}
			if (reader.getType() == 2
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
						newDating.setCreateType(1);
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
					setConnectionState(0);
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
						case 0:
							xml.attribute("type", "text");
							break;
						case 1:
							xml.attribute("type", "audio");
							xml.attribute("reclen", msg.getRecLen());
							isSetAudioLen = true;
							break;
						case 3:
							xml.attribute("type", "image");
							break;
						case 5:
							xml.attribute("type", "audioface");
							break;
						case 24:
							xml.attribute("type", "text");
							break;
						case 26:
							xml.attribute("type", "text");
							break;
						case 41:
							xml.attribute("type", "honey");
							break;
						case 42:// 发送地理位置信息
							xml.attribute("type", "location");
							xml.attribute("subject", msg.getSubject());
							break;
						}
					} else {
						xml.attribute("type", msg.realType);
					}

					switch (msg.getType()) {
					case 0:
						xml.attribute("chattype", "text");
						break;
					case 1:
						xml.attribute("chattype", "audio");

						if (!isSetAudioLen) {
							xml.attribute("reclen", msg.getRecLen());
						}
						break;
					case 3:
						xml.attribute("chattype", "image");
						break;
					case 5:
						xml.attribute("chattype", "audioface");
						break;
					case 24:
						xml.attribute("chattype", "text");
						break;
					case 26:
						xml.attribute("chattype", "text");
						break;
					case 41:
						xml.attribute("chattype", "honey");
						break;
					case 42:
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

					if (msg.getType() != 3
							&& msg.getType() != 1) {// 发送语音、图片时，不发送后台用的消息体
						xml.startTag("body");
						xml.text(msg.getBody());
						xml.endTag();

						xml.startTag("chatbody");

						if (3 == msg.getType()) {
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
					case 1:
					case 3:
						xml.startTag("url");
						xml.text(msg.getFIleId());
						xml.endTag();
						break;
					case 24:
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
					case 26:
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
		while (reader.next() == 2) {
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
			if (reader.getType() == 2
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

			if (reader.getType() == 2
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

			if (reader.getType() == 2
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
			} else if (reader.getType() == 2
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

}
