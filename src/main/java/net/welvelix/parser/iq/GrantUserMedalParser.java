/*
 * Reads the medal id from the id tag of a result IQ and posts it with the error code as a
 * GRANT_MEDAL event to an XmppEventListener2. parseIQPackage clears the code and stores the
 * listener, and startParse calls back into this object. Error tags set the code, and the end of
 * the document fires onCallback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * 管理员授予勋章返回结果
 * 
 *
 */
public class GrantUserMedalParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback{

	private String mMedalId;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
		code = 0;
		mListener = listener;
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
		if ("id".equals(localName)) {
			mMedalId = readText();			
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

			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GRANT_MEDAL);
			event.setResponseCode(code);
			// mMedalId stays null until this parser has read an id tag.
			event.setStrData1(mMedalId);
			mListener.onNewXmppEventPostRequest(event);
		}
	}

}
