package net.calnovan;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import net.dorroria.nxmpp.IQCallBack;
import net.dorroria.nxmpp.sendtask.XmppTask;
import net.dorroria.nxmpp.sendtask.XmppTaskSender;

public class Jxa extends Thread {

	private final String host;
	private String username;
	private XmlWriter writer;
	private String version = "";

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
}
