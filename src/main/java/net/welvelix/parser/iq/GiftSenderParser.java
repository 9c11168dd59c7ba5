/*
 * Parses a gift-sender ranking IQ and posts it as one XMPP_GIFT_SENDER_RANK event to an
 * XmppEventListener2. parseIQPackage resets the code, rank, gift gold, nick, avatar and more flag,
 * and makes a new sender list before startParse calls back into this object. A my tag fills the
 * caller's own rank and gold, an items tag sets the more flag, and each item tag adds one User.
 * Error tags set the code, and the end of the document fires onCallback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.alutils.BooleanUtils;

import java.util.ArrayList;

import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class GiftSenderParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback{


	private ArrayList<User> senders;
	private boolean hasMore;
	private int rank;
	private int giftGold;
	private String nick;
	private String avatar;
	
	@Override
	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
		code = 0;
		// The value -1 marks a number not given, and the my tag branch also falls back to -1 for
		// missing or non-numeric values.
		giftGold = -1;
		rank = -1;
		nick = null;
		avatar = null;
		mListener = listener;
		// The old list is replaced, not emptied, so a listener still holding an earlier event's
		// list keeps it.
		if (senders != null) {
			senders = null;
		}
		hasMore = false;
		senders = new ArrayList<User>();
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String localName) {
		if (localName.equals("error")) {
			String codeStr = getAttValue("code");
			// A missing or non-numeric code becomes 0, the same value a success reply reports.
			code = NumericUtils.parseInt(codeStr, 0);
		}
	}

	@Override
	public void processSetStartTag(String localName) {

	}

	@Override
	public void processGetStartTag(String localName) {

	}

	@Override
	public void processResultStartTag(String localName) {
		if (localName.equals("my")) {
			nick = getAttValue("nick");
			avatar = getAttValue("avatar");
			rank = NumericUtils.parseInt(getAttValue("rank"), -1);
			giftGold = NumericUtils.parseInt(getAttValue("giftgold"), -1);
		} else if (localName.equals("items")) {

			hasMore = BooleanUtils.parseTrue(getAttValue("more"));
			
		} else if (localName.equals("item")) {

			User u = new User();
			u.setJid(getAttValue("jid"));
			u.setNick(getAttValue("nick"));
			u.setImageFileId(getAttValue("avatar"));// 头像
			// Missing or non-numeric levels become 0 here, unlike the -1 fallback used for the my
			// tag.
			u.setFamouslevel(NumericUtils.parseInt(getAttValue("famouslevel"), 0));// 明星等级
			u.setVauthed(NumericUtils.parseInt(getAttValue("vauthed"), 0));// vip认证
			u.setViplevel(NumericUtils.parseInt(getAttValue("viplevel"), 0));// vip等级
			// The giftgold and shen attributes are kept on the User as raw text, without any
			// number parsing.
			u.giftGold = getAttValue("giftgold");
			u.setSex(getAttValue("sex"));
			u.shen = getAttValue("shen");
			senders.add(u);
		}
	}

	@Override
	public void processEndTag(String localName) {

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
		if (mListener != null) {
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_GIFT_SENDER_RANK);
			// The nick and avatar read from the my tag are not placed in the event; only the list,
			// flag, rank, gold and code are posted.
			event.setData(senders);
			event.setBoolean(hasMore);
			// rank stays -1 when no my tag arrived or its rank was not a number.
			event.setIntData(rank);
			// giftGold is sent as text, so -1 arrives as "-1".
			event.setStrData1("" + giftGold);
			event.setResponseCode(code);
			mListener.onNewXmppEventPostRequest(event);
		}
	}

}
