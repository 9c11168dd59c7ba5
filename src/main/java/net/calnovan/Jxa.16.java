package net.calnovan;
import android.text.TextUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.PackactIdGenerator;
import com.elvavan.cnmeach.util.StringUtil;
import com.talrera.lib.utils.ALLog;

import java.io.IOException;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import net.dalrira.ButtonInfo;
import net.dalrira.ChatFace;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;
import net.dalrira.Photo;
import net.dalrira.SystemAward;
import net.dalrira.User;
import net.dorroria.nxmpp.IQCallBack;
import net.dorroria.nxmpp.sendtask.XmppTask;
import net.dorroria.nxmpp.sendtask.XmppTaskSender;

public class Jxa extends Thread {
	
	private XmlReader reader;
	private XmlWriter writer;
	private Socket socket;
	private boolean authenticated = false;
	private final String host;
	private static XmppListener listener = null;
	

	
	private void parsePresence() throws IOException {

		String from = reader.getAttribute("from");
		String type = reader.getAttribute("type");
		DateRecords d = new DateRecords();
		d.setJid(from);

		// 2 = start tag
		while (reader.next() == 2) {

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
			if (reader.getType() == 2) {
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
					m.setType(26);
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
					m.setType(0);
					if(chatFace != null){
						m.setType(26);
					}
					if(!StringUtil.isNull(gameinfo)){
						m.setType(24);
						m.setSubject(gameinfo);
						m.gameInfo = gameinfo;
					}
					// The chatType attribute can force audio or image handling whatever the type
					// is.
					if (type != null && (type.equals("audioface")||"audioface".equals(m.chatType))) {

						m.setType(1);
						m.setFileId(fileid);
						m.setRecLen(recLen);
					} else if ((type != null && (type.equals("image")||"image".equals(m.chatType)))) {

						m.setType(3);
						m.setFileId(fileid);
						
					}
					else if (type != null && type.equals("system")) {
							
							if("assistant.mk".equals(from))
								m.setType(32);
							else
								m.setType(6);
					} else if (type != null && type.equals("charge")) {

						m.setType(7);

					} else if (type != null && type.equals("favorited")) {
						
						m.setType(11);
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
						m.setType(1);
						m.setFileId(fileid);
						m.setRecLen(recLen);
					} else if (type != null && type.equals("push")) {
						m.setType(12);

					} else if (type != null && type.equals("activities")) {
						m.setType(15);
						m.setFileId(fileid);
						m.setTitle(title);
						
					}else if (type != null && type.equals("taskcomplete")) {
						m.setType(16);
					} else if (type != null && (type.equals("protect"))) {
						m.setType(38);
					} else if (type != null && type.equals("list")) {
						m.setType(6);
					} else if (type != null && type.equals("start")) {
						m.setType(6);
					} else if (type != null && type.equals("upgrade")) {
						m.setType(6);
					} else if (type != null && type.equals("outlist")) {
						m.setType(6);
					} else if (type != null && type.equals("normal")) {
						m.setType(6);
					}else if(type != null && type.equals("horsematch")){
						m.setType(6);
					}
					
					else if (type != null && (type.equals("visit"))) {
						m.setType(30);
					} else if (type != null && (type.equals("leave"))) {
						
						// For leave, the 26 or 24 set above is kept. Otherwise the type becomes
						// 10.
						if(m.getType() != 26 && m.getType() != 24)
							m.setType(10);
					}else if (type != null && (type.equals("tips"))) {

						m.setType(33);

					}else if (type != null && (type.equals("tipsrecommend"))) {

						m.setType(33);

					}else if (type != null && (type.equals("tipsdynamic"))) {

						m.setType(33);

					}else if (type != null && (type.equals("task"))) {

						m.setType(16);
					}else if (type != null && (type.equals("honor"))) {

						m.setType(6);
					}else if (type != null && (type.equals("praise"))) {

						m.setType(10);
					}else if (type != null && (type.equals("honor_light"))) {

						m.setType(6);
						listener.onNewLightHonorMsg();
					}
					else if (type != null && (type.equals("userhonor"))) {

						m.setType(6);
					}
					else if (type != null && (type.equals("honey"))) {
						m.setType(41);
					}else if(type != null && (type.equals("location"))) {
						m.setType(42);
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
				if (t == 4)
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
			if (x == 3)
				break;
			if (x == 2)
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
				setConnectionState(0);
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

}
