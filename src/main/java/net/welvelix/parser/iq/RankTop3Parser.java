/*
 * Parses a ranking IQ result into per-category user lists and posts them to an event listener.
 * parseIQPackage resets all state and starts the streaming parse, which calls back into the
 * process* methods for each tag. An items start tag selects a category by its maintype attribute,
 * and item tags inside it become RankingUser entries. The items end tag wraps that category's list
 * in a one-entry map and appends it to list. At document end onCallback sends a GET_RANK_TOP3
 * event with the error code and list.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalrira.RankingUser;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
* 类说明: 排行榜前3名
 */
public class RankTop3Parser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {
	/**
	 * Only an element with this name inside an error response sets the response code; other tags
	 * in that response are ignored.
	 */
	private final String CODE_TAG = "error";
	/**
	 * An items start tag sets the flag for its maintype and the matching end tag clears it. Item
	 * elements go to the list of whichever flag is true, checked in the order fuhao, nvshen,
	 * meili, xinren, fangjian, shouhu.
	 */
	boolean isFuhao = false;
	boolean isMeili = false;
	boolean isNvshen = false;
	boolean isXinren = false;
	boolean isFangjian = false;
	boolean isShouhu = false;
	private ArrayList<RankingUser> fuhaoUsers;
	private ArrayList<RankingUser> meiliUsers;
	private ArrayList<RankingUser> nvshenUsers;
	private ArrayList<RankingUser> xinrenUsers;
	private ArrayList<RankingUser> fangjianUsers;
	private ArrayList<RankingUser> shouhuUsers;
	/**
	 * Each holds the maintype value read for its category and becomes the key of that category's
	 * one-entry map. It stays empty if the category never appears.
	 */
	private String fuhaoStr;
	private String meiliStr;
	private String nvshenStr;
	private String xinrenStr;
	private String fangjianStr;
	private String shouhuStr;
	/**
	 * Result handed to the listener: one single-entry map per closed items block, in closing
	 * order. For example, fuhao closing before meili gives [{fuhao=[...]}, {meili=[...]}].
	 */
	private List<Map<String,Object>> list;
	private Map<String,Object> fuhaoMap;
	private Map<String,Object> meiliMap;
	private Map<String,Object> nvshenMap;
	private Map<String,Object> xinrenMap;
	private Map<String,Object> fangjianMap;
	private Map<String,Object> shouhuMap;

	@Override
	public void parseIQPackage(IQ packact, String stream,
			XmppEventListener2 listener) throws Exception {
		// Resets every flag, list, key and map so state from a previous packet does not carry into
		// this one.
		isFuhao = false;
		isNvshen = false;
		isMeili = false;
		isXinren = false;
		isFangjian = false;
		isShouhu = false;
		code = 0;
		fuhaoUsers = new ArrayList<RankingUser>();
		meiliUsers = new ArrayList<RankingUser>();
		nvshenUsers = new ArrayList<RankingUser>();
		xinrenUsers = new ArrayList<RankingUser>();
		fangjianUsers = new ArrayList<RankingUser>();
		shouhuUsers = new ArrayList<RankingUser>();
		fuhaoStr = "";
		meiliStr = "";
		nvshenStr = "";
		xinrenStr = "";
		fangjianStr = "";
		shouhuStr = "";
		list = new ArrayList<Map<String,Object>>();
		fuhaoMap = new HashMap<String, Object>();
		meiliMap = new HashMap<String, Object>();
		nvshenMap = new HashMap<String, Object>();
		xinrenMap = new HashMap<String, Object>();
		fangjianMap = new HashMap<String, Object>();
		shouhuMap = new HashMap<String, Object>();

		// Stored before parsing starts because onCallback reads it at document end.
		mListener = listener;
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals(CODE_TAG)) {
			// A missing or non-numeric code attribute leaves code at the fallback 0.
			code = NumericUtils.parseInt(getAttValue("code"), 0);
		}
	}

	@Override
	public void processSetStartTag(String tag) {
		
	}

	@Override
	public void processGetStartTag(String tag) {

	}

	@Override
	public void processResultStartTag(String tag) {
		// Each item becomes a RankingUser built from its jid, nick, sex and avatar attributes and
		// is appended in document order.
		if ("item".equals(tag)) {
			if (isFuhao) {
				RankingUser u = new RankingUser();
				u.setJid(getAttValue("jid"));
				u.setNick(getAttValue("nick"));
				u.setSex(getAttValue("sex"));
				u.setAvatar(getAttValue("avatar"));
				fuhaoUsers.add(u);
			} else if (isNvshen) {
				RankingUser u = new RankingUser();
				u.setJid(getAttValue("jid"));
				u.setNick(getAttValue("nick"));
				u.setSex(getAttValue("sex"));
				u.setAvatar(getAttValue("avatar"));
				nvshenUsers.add(u);
			} else if (isMeili) {
				RankingUser u = new RankingUser();
				u.setJid(getAttValue("jid"));
				u.setNick(getAttValue("nick"));
				u.setSex(getAttValue("sex"));
				u.setAvatar(getAttValue("avatar"));
				meiliUsers.add(u);
			} else if (isXinren) {
				RankingUser u = new RankingUser();
				u.setJid(getAttValue("jid"));
				u.setNick(getAttValue("nick"));
				u.setSex(getAttValue("sex"));
				u.setAvatar(getAttValue("avatar"));
				xinrenUsers.add(u);
			} else if (isFangjian) {
				RankingUser u = new RankingUser();
				u.setJid(getAttValue("jid"));
				u.setNick(getAttValue("nick"));
				u.setSex(getAttValue("sex"));
				u.setAvatar(getAttValue("avatar"));
				fangjianUsers.add(u);
			} else if (isShouhu) {
				RankingUser u = new RankingUser();
				u.setJid(getAttValue("jid"));
				u.setNick(getAttValue("nick"));
				u.setSex(getAttValue("sex"));
				u.setAvatar(getAttValue("avatar"));
				shouhuUsers.add(u);
			}
		} else if ("items".equals(tag)) {
			// A maintype outside the six known values sets no flag, so the item children of that
			// block match no branch and are dropped.
			String str = getAttValue("maintype");
			if ("fuhao".equals(str)) {
				fuhaoStr = str;
				isFuhao = true;
			} else if ("nvshen".equals(str)) {
				nvshenStr = str;
				isNvshen = true;
			} else if ("meili".equals(str)) {
				meiliStr = str;
				isMeili = true;
			} else if ("xinren".equals(str)) {
				xinrenStr = str;
				isXinren = true;
			} else if ("fangjian".equals(str)) {
				fangjianStr = str;
				isFangjian = true;
			} else if ("shouhu".equals(str)) {
				shouhuStr = str;
				isShouhu = true;
			}
		}
	}

	@Override
	public void processEndTag(String tag) {
		// Closing an items block clears the active flag and publishes its users under the maintype
		// key. The same else-if order as the start handler decides which flag is closed.
		if ("items".equals(tag)) {
			if (isFuhao) {
				isFuhao = false;
				fuhaoMap.put(fuhaoStr, fuhaoUsers);
				list.add(fuhaoMap);
			}else if (isNvshen) {
				isNvshen = false;
				nvshenMap.put(nvshenStr, nvshenUsers);
				list.add(nvshenMap);
			}else if (isMeili) {
				isMeili = false;
				meiliMap.put(meiliStr, meiliUsers);
				list.add(meiliMap);
			}else if (isXinren) {
				isXinren = false;
				xinrenMap.put(xinrenStr, xinrenUsers);
				list.add(xinrenMap);
			}else if (isFangjian) {
				isFangjian = false;
				fangjianMap.put(fangjianStr, fangjianUsers);
				list.add(fangjianMap);
			}else if (isShouhu) {
				isShouhu = false;
				shouhuMap.put(shouhuStr, shouhuUsers);
				list.add(shouhuMap);
			}
		}
	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {
		// Firing the callback only at document end ensures every items block has already been
		// closed and added to list.
		onCallback();
	}

	@Override
	protected void onCallback() {
		super.onCallback();
		// Without a listener the parsed data is discarded. Otherwise one event carries the error
		// code (0 if none) and the list.
		if (null != mListener) {
			ALXmppEvent event = new ALXmppEvent(
					ALXmppEventType.GET_RANK_TOP3);
			event.setResponseCode(code);
			event.setData(list);
			mListener.onNewXmppEventPostRequest(event);
		}
	}
}
