/*
 * Checks whether a phone number is already known to the server. The text of the exist element is
 * captured during parsing. The XMPP_CHECK_PHONE_EXIST event sets its boolean only when that text
 * is exactly "no". The error code, 0 without an error element, goes with the event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class CheckPhoneExistParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {
	private String result;

	public CheckPhoneExistParser() {
		
	}

	@Override
	public void parseIQPackage(IQ packact, String stream,
			XmppEventListener2 reqListener) throws Exception {
		code = 0;
		mListener = reqListener;
		// Reset to null so an earlier reply's answer cannot set the boolean for this one.
		result = null;
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if(tag.equals("error")){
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
		if(tag.equals("exist")){
			result = readText();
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
	protected void onCallback(){
		super.onCallback();
		if (mListener != null) {
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_CHECK_PHONE_EXIST);
			event.setResponseCode(code);
			// The match is case-sensitive. "no" sets true, while "yes", "No", empty text or a
			// missing exist element set nothing, leaving the event's default.
			if("no".equals(result)){
				event.setBoolean(true);
			}
			mListener.onNewXmppEventPostRequest(event);
		}
	}
}
