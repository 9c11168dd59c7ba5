/*
 * Reads a count and a cost from the text of result child elements and an error code from an error
 * element. At the document's end it posts all three in one BUY_YUEHUI_COUNT event. parseIQPackage
 * resets the fields before each parse, so an earlier reply's values never reach the next event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class UseHolyWaterParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {
	private int	errorCode;
	private int	count;
	private String cost;
	private final String countKey = "count";
	private final String costKey = "cost";

	public UseHolyWaterParser() {
		errorCode = 0;
		count = 0;
		cost = "";
	}

	@Override
	public void parseIQPackage(IQ packet, String originalXml, XmppEventListener2 mListener) {
		this.mListener = mListener;
		errorCode = 0;
		count = 0;
		cost = "";
		startParse(packet, originalXml, this);
	}

	@Override
	public void processEndTag(String name) {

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
		if ("error".equals(name)) {
			// A missing or non-numeric code attribute gives 805, so an error element without a
			// usable code is still reported with a nonzero code rather than the 0 left by the
			// reset.
			errorCode = NumericUtils.parseInt(getAttValue("code"),805);
		}
	}

	@Override
	public void processResultStartTag(String name) {
		if (countKey.equals(name)) {
			// Non-numeric count text gives 0, while cost keeps the raw text and stays empty if its
			// element never appears.
			count = NumericUtils.parseInt(readText(), 0);
		}else if(costKey.equals(name)){
			cost = readText();
		}
	}

	@Override
	public void processSetStartTag(String name) {

	}

	@Override
	public void processGetStartTag(String name) {

	}

	@Override
	protected void onCallback() {
		super.onCallback();

		if (this.mListener != null) {
			ALXmppEvent e = new ALXmppEvent(ALXmppEventType.BUY_YUEHUI_COUNT);
			// Listeners read cost from the string slot, the error code from the response code and
			// count from the int slot.
			e.setStrData1(cost);
			e.setResponseCode(errorCode);
			e.setIntData(count);
			this.mListener.onNewXmppEventPostRequest(e);
		}

	}

}
