/*
 * Reads an invite code and a jindou value from a result IQ and posts them as a REQUEST_INVITE_CODE
 * event to an XmppEventListener2. Both strings are reset to empty before each parse, so a missing
 * tag is reported as an empty string. The end of the document posts the event.
 */
package net.welvelix.parser.iq;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class GetInviteCodeParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {
	private String invite = "";
	private String jindou = "";
	private final String parserTag = "GetInviteCodeParser";

	private final String inviteTag = "invite";
	private final String jindouTag = "jindou";

	@Override
	public void parseIQPackage(IQ iq, String jid, XmppEventListener2 mListener) {
		this.mListener = mListener;
		this.invite = "";
		this.jindou = "";

		startParse(iq, jid, this);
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
		if (inviteTag.equals(tag)) {
			this.invite = readText();
		} else if (jindouTag.equals(tag)) {
			this.jindou = readText();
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
					ALXmppEventType.REQUEST_INVITE_CODE);
			// The invite code goes in the first string slot and jindou in the second, and
			// listeners depend on that order.
			event.setStrData1(invite);
			event.setStrData2(jindou);
			mListener.onNewXmppEventPostRequest(event);
		}
	}
}
