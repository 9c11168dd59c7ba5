package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * Reads the count and cost texts of the reply, or an error code, and reports them in one event.
 */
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
	public void parse(IQ packet, String originalXml, XmppEventListener2 listener) {
		this.listener = listener;
		// Reset here, not only in the constructor, because one instance may parse several packets.
		errorCode = 0;
		count = 0;
		cost = "";
		parseXml(packet, originalXml, this);
	}

	@Override
	public void endItem(String name) {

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
		if ("error".equals(name)) {
			// An error element without a usable code still yields 805, so callers can tell it from
			// success (0).
			errorCode = NumericUtils.parseInt(getAttribute("code"),805);
		}
	}

	@Override
	public void readText(String name) {
		if (countKey.equals(name)) {
			// Non-numeric count text becomes 0.
			count = NumericUtils.parseInt(getText(), 0);
		}else if(costKey.equals(name)){
			cost = getText();
		}
	}

	@Override
	public void startElement(String name) {

	}

	@Override
	public void startItem(String name) {

	}

	@Override
	protected void dispatchEvent() {
		super.dispatchEvent();

		if (this.listener != null) {
			ALXmppEvent e = new ALXmppEvent(ALXmppEventType.BUY_YUEHUI_COUNT);
			e.setText(cost);
			e.setErrorCode(errorCode);
			e.setCount(count);
			this.listener.onEvent(e);
		}

	}

}
