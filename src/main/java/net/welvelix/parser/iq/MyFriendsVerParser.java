/*
 * Extracts a version string and a total count from a friend-list version result IQ and posts them,
 * with the error code, as an XMPP_CHECK_FRIENDS_RESULT event when parsing ends. Each call first
 * resets code, version and count, so values from a previous packet never reach this packet's
 * event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * 我的关注列表更新
 * 
 */
public class MyFriendsVerParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {

	private String ver;

	private int totalCount;

	public MyFriendsVerParser() {
	}

	@Override
	public void parseIQPackage(IQ packact, String from,
			XmppEventListener2 mXmppEventListener) throws Exception {

		code = 0;
		this.mListener = mXmppEventListener;

		// Version defaults to the empty string and count to 0 when their tags are absent, and an
		// unparsable count also becomes 0.
		ver = "";

		totalCount = 0;

		startParse(packact, from, this);

	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals("error")) {
			// A missing or non-numeric code attribute becomes 0.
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
		if ("version".equals(tag)) {
			ver = readText();

		} else if ("count".equals(tag)) {
			totalCount = NumericUtils.parseInt(readText(), 0);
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
		if (mListener != null) {
			ALXmppEvent event = new ALXmppEvent(
					ALXmppEventType.XMPP_CHECK_FRIENDS_RESULT);
			event.setResponseCode(code);
			event.setStrData1(ver);
			event.setIntData(totalCount);
			mListener.onNewXmppEventPostRequest(event);
		}
	}

}
