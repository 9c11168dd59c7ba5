/*
 * Parses a ranking IQ into RankingUser entries and a more flag, and gives both to
 * XmppListener.onJxaGetGlobalGlmourList when the document ends. parseIQPackage makes a new list,
 * clears the flag and the current user, and startParse calls back here. In a result reply, each
 * item tag goes through parsePopularItem and a more tag goes through parseHasMore. Error, set and
 * get tags are ignored.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.util.StringUtil;

import java.util.ArrayList;

import net.dalrira.RankingUser;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class GlobalGlmourIqParser extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback {

	protected final String TAG = "GlobalGlmourIqParser";

	private final String ITEM_TAG = "item";
	private final String MORE_TAG = "more";

	private ArrayList<net.dalrira.RankingUser> list;
	private RankingUser user = null;
	private boolean hasMore = false;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener listener) throws Exception {
		list = new ArrayList<net.dalrira.RankingUser>();
		user = null;
		hasMore = false;
		mListener = listener;
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String localName) {

	}

	@Override
	public void processSetStartTag(String tag) {

	}

	@Override
	public void processGetStartTag(String tag) {

	}
	
	@Override
	public void processResultStartTag(String tag) {
		if (ITEM_TAG.equals(tag)) {
			parsePopularItem();
		} else if (MORE_TAG.equals(tag)) {
			parseHasMore();
		}
	}

	@Override
	public void processEndTag(String tag) {

	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {
		onCallback();
	}

	protected void onCallback() {
		super.onCallback();
		if (mListener != null) {
			mListener.onJxaGetGlobalGlmourList(list, hasMore);
		}
	}

	/**
	 * Builds one RankingUser from the current item's attributes and appends it. String fields are
	 * copied as they arrive, while vip and vauthed are converted to int only when present and made
	 * only of digits; otherwise their setters are not called.
	 */
	private void parsePopularItem() {
		user = new RankingUser();

		user.setJid(getAttValue("jid"));
		user.setNick(getAttValue("nick"));
		user.setAvatar(getAttValue("avatar"));
		user.setSex(getAttValue("sex"));
		user.setGaveGifts(getAttValue("gavegifts"));
		user.setGavePoints(getAttValue("gavepoints"));
		user.setGotGifts(getAttValue("gettedgifts"));
		user.setGotPoints(getAttValue("gettedpoints"));
		user.setPopularity(getAttValue("popularity"));//魅力
		user.setTotalcost(getAttValue("totalcost"));//帮助值
		// 填充VIP级别
		String vip = getAttValue("viplevel");
		// For example, "3" sets VIP level 3, while "" or "v3" leaves the level at the RankingUser
		// default.
		if(!StringUtil.isEmpty(vip)&& vip.matches("\\d*")){
			user.setVipLevel(Integer.parseInt(vip));
		}
		
		// 填充VAUTH级别
		String auth = getAttValue("vauthed");
		if(auth!= null && auth.length()>0){
			if(auth.matches("\\d*")){
				user.setVauthed(Integer.parseInt(auth));
			}
		}

		String glamour = getAttValue("glamour");
		user.setGlamour(glamour);
		
		list.add(user);
	}
	private void parseHasMore() {
		// Only the exact text "true" sets the flag, so "TRUE" or "1" leave it false. Nothing sets
		// the flag back to false within one parse.
		String str = readText();
		if (str.equals("true")) {
			hasMore = true;
		}
	}
}
