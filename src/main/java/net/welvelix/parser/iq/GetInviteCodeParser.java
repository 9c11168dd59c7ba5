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
	public void parseEventIQ(IQ iq, String jid, XmppEventListener2 xmppListener) {
		// Reset to empty strings so a reply without those elements does not reuse old values.
		this.eventListener = xmppListener;
		this.invite = "";
		this.jindou = "";

		parseXml(iq, jid, this);
	}

	@Override
	public void onIQTag(String tag) {
	}

	@Override
	public void onStartTag(String tag) {
	}

	@Override
	public void onTagText(String tag) {
	}

	@Override
	public void onElement(String tag) {
		if (inviteTag.equals(tag)) {
			this.invite = getText();
		} else if (jindouTag.equals(tag)) {
			this.jindou = getText();
		}
	}

	@Override
	public void onEndTag(String tag) {
	}

	@Override
	public void onStartDocument() {
	}

	@Override
	public void onEndDocument() {
		finishParse();
	}

	@Override
	protected void finishParse() {
		super.finishParse();
		if (eventListener != null) {
			ALXmppEvent event = new ALXmppEvent(
					ALXmppEventType.REQUEST_INVITE_CODE);
			// Invite code goes in the string value and jindou in the extra string.
			event.setStringValue(invite);
			event.setExtraString(jindou);
			eventListener.onXmppEvent(event);
		}
	}
}
