/*
 * Collects item entries from a result IQ into a list of User objects. Once the document ends, it
 * hands the list to XmppListener.onJxaGetLikePeopleOfLookList. Each parseIQPackage call starts a
 * new list, so users from one reply never mix with another's.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;

import net.dalrira.User;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class LikePeopleIqParser extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {
	private final String TAG = "LikePeopleIqParser";
	private ArrayList<User> userList;

	public LikePeopleIqParser() {
		super();
	}

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener listener)
			throws Exception {
		super.parseIQPackage(packact, stream, listener);
		mIqType = packact.getType();
		mListener = listener;
		userList = new ArrayList<User>();
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {

	}

	@Override
	public void processSetStartTag(String tag) {

	}

	@Override
	public void processGetStartTag(String tag) {

	}

	@Override
	public void processResultStartTag(String tag) {
		   // All data is taken from attributes of the item tag, and avatar goes to the large
		   // avatar field. Each item adds one User in document order, duplicates included.
		   if("item".equals(tag)){
			   User user = new User();
			   String jid = getAttValue("jid");
			   user.setJid(jid);
			   String nick = getAttValue("nick");
			   user.setNick(nick);
			   String avatar = getAttValue("avatar");
			   user.setLarge_avatar(avatar);
			   userList.add(user);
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

	@Override
	protected void onCallback() {
		super.onCallback();
		if(mListener != null){
			mListener.onJxaGetLikePeopleOfLookList(userList);
		}
	}

}
