/*
 * Turns a phone-binding IQ reply into one BIND_PHONE event. The base parser walks the XML and
 * calls the per-type start-tag hooks here, which collect an error code and the phone number. The
 * end of the document then sends the event to the listener. Fields are reset on every
 * parseIQPackage call, so one instance can be reused for replies parsed one after another.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class BindPhoneIqParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {
	
	private int code = 0;
	private String TAG = "BindPhoneIqParser";
	private String phoneNum = "";

	public BindPhoneIqParser() {
		
	}

	@Override
	public void parseIQPackage(IQ packact, String stream,
			XmppEventListener2 reqListener) throws Exception {
		mIqType = packact.getType();
		this.mListener = reqListener;
		// Reset before parsing so a previous reply's code and number never leak into this one;
		// with no error element the code stays 0.
		code = 0;
		phoneNum = "";
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if ("error".equals(tag)) {
			// The second argument passed to toInt is the current code, which is 0 right after the
			// reset in parseIQPackage.
			code = NumericUtils.toInt(getAttValue("code"), code);
		}
	}

	@Override
	protected void onCallback(){
		super.onCallback();
		if (mListener != null) {
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.BIND_PHONE);
			// The phone number is filled only by the result hook, so an error reply posts the code
			// with an empty phone string.
			event.setIntData(code);
			event.setStrData1(phoneNum);
			mListener.onNewXmppEventPostRequest(event);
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
		if("phone".equals(tag)){
			phoneNum = readText();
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
}
