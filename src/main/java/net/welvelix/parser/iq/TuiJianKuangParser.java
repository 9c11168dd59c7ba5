/*
 * Parses an IQ reply whose item elements carry name, pic and link attributes into TuiJianKuangInfo
 * entries. parseIQPackage resets the shared state and starts the parse with this object as the
 * callback. Result start tags create an entry, end tags append it, and an error element sets code.
 * The document's end triggers onCallback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.TuiJianKuangInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * Collects every item element of the reply into a list and hands it, with the error code, to the
 * mListener once parsing finishes.
 */
public class TuiJianKuangParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {
	private ArrayList	items;
	private TuiJianKuangInfo item;

	@Override
	public void parseIQPackage(IQ packet, String originalXml, XmppEventListener2 mListener) {
		// code and items are reset on each call, so a reused parser never reports an earlier
		// reply's error code or entries.
		code = 0;
		this.mListener = mListener;
		items = new ArrayList();
		startParse(packet, originalXml, this);
	}

	@Override
	public void processEndTag(String name) {
		if ("item".equals(name)) {
			// Appends the entry built at the matching start tag once its element closes.
			items.add(item);
		}

	}

	@Override
	public void processEndDocument() {
		this.onCallback();
	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processErrorStartTag(String name) {
		if (name.equals("error")) {
			// A missing or non-numeric code attribute gives 0, the same value the reset leaves
			// when no error element appears.
			code = NumericUtils.parseInt(getAttValue("code"), 0);
		}
	}

	@Override
	public void processGetStartTag(String name) {

	}

	@Override
	public void processSetStartTag(String name) {

	}

	@Override
	public void processResultStartTag(String name) {
		if ("item".equals(name)) {
			item = new TuiJianKuangInfo();
			item.name = getAttValue("name");
			item.pic = getAttValue("pic");
			item.link = getAttValue("link");
		}
	}

	@Override
	protected void onCallback() {
		super.onCallback();

		// With no listener, super.onCallback still runs but the parsed result is dropped.
		if (this.mListener != null) {
			ALXmppEvent e = new ALXmppEvent(
					ALXmppEventType.XMPP_TODAY_JIANGLI);
			e.setResponseCode(code);
			e.setData(items);
			this.mListener.onNewXmppEventPostRequest(e);
		}
	}
}
