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
 * listener once parsing finishes.
 */
public class TuiJianKuangParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {
	private ArrayList	items;
	private TuiJianKuangInfo item;

	@Override
	public void parse(IQ packet, String originalXml, XmppEventListener2 listener) {
		resultCode = 0;
		this.listener = listener;
		// A fresh list per parse, so items from an earlier packet never leak into this event.
		items = new ArrayList();
		parseXml(packet, originalXml, this);
	}

	@Override
	public void endItem(String name) {
		if ("item".equals(name)) {
			// Adds the item built in startItem; a closing item tag is expected to follow its
			// opening tag.
			items.add(item);
		}

	}

	@Override
	public void finish() {
		this.dispatchEvent();
	}

	@Override
	public void onParseStart() {

	}

	@Override
	public void readError(String name) {
		if (name.equals("error")) {
			// A missing or non-numeric code falls back to 0, the same value as success.
			resultCode = NumericUtils.parseInt(getAttribute("code"), 0);
		}
	}

	@Override
	public void readText(String name) {

	}

	@Override
	public void startElement(String name) {

	}

	@Override
	public void startItem(String name) {
		if ("item".equals(name)) {
			item = new TuiJianKuangInfo();
			item.name = this.getAttribute("name");
			item.pic = this.getAttribute("pic");
			item.link = this.getAttribute("link");
		}
	}

	@Override
	protected void dispatchEvent() {
		super.dispatchEvent();

		if (this.listener != null) {
			ALXmppEvent e = new ALXmppEvent(
					ALXmppEventType.XMPP_TODAY_JIANGLI);
			e.setResultCode(resultCode);
			e.setData(items);
			this.listener.onEvent(e);
		}
	}
}
