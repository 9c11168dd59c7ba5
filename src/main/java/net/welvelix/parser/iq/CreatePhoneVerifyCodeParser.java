/*
 * Reports the outcome of several phone verification-code requests with one parser. Only the error
 * code is read from the reply. The IQ namespace, captured before parsing starts, decides which
 * event type is posted when the document ends.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class CreatePhoneVerifyCodeParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {

	private String ns;
	public CreatePhoneVerifyCodeParser() {
		
	}

	@Override
	public void parseIQPackage(IQ packact, String stream,
			XmppEventListener2 reqListener) throws Exception {
		code = 0;
		mListener = reqListener;
		// Read before startParse so that onCallback can pick the event type once parsing ends.
		ns = packact.getNameSpace();
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if(tag.equals("error")){
			// The second argument is 0, the same value the code holds when no error element
			// appears.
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
		if(tag.equals("created")){
			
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
			// This register-code type stays in place for any namespace not matched below,
			// including a null or unknown one.
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_CREATE_PHONE_REGISTER_VERIFY_CODE);
			if("jabber:iq:registercheck:createpasswdverifycode".equals(ns)){
				event.setType(ALXmppEventType.XMPP_CREATE_PHONE_RESET_PWD_VERIFY_CODE);
			}else if("jabber:iq:registercheck:phoneresetpasswd".equals(ns)){
				event.setType(ALXmppEventType.XMPP_PHONE_RESET_PWD_RESULT);
			}else if("jabber:iq:registercheck:checkverifycode".equals(ns)){
				event.setType(ALXmppEventType.XMPP_CHECK_VERIFY_CODE);
			}
			// The event carries only a type and this code; no reply content is passed on.
			event.setResponseCode(code);
			mListener.onNewXmppEventPostRequest(event);
		}
	}
}
