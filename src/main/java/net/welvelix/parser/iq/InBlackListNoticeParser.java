/*
 * Reads a blacklist notice carried in a set IQ and posts it as an XMPP_IN_BLACKLIST_NOTICE event.
 * The event holds the response code, the fromjid text and whether the type was add. parseIQPackage
 * resets the code, the jid and the flag before parsing, so values from an earlier notice do not
 * carry into the next one. The end of the document fires onCallback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class InBlackListNoticeParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

	private boolean isAdd = false;
	private String jid;
	public InBlackListNoticeParser() {
		super();
	}

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
		code = 0;
		mListener = listener;
		jid = null;
		isAdd = false;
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
		if(tag.equals("fromjid")){
			jid = readText();
		}else if("type".equals(tag)){
			String t = readText();
			// Any type text other than exactly add, including null, leaves isAdd false.
			if("add".equals(t)){
				isAdd = true;
			}
		}
	}

	@Override
	public void processGetStartTag(String tag) {
		
		
	}

	@Override
	public void processResultStartTag(String tag) {
		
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
		if(mListener != null){
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_IN_BLACKLIST_NOTICE);
			event.setResponseCode(code);
			event.setStrData1(jid);
			event.setBoolean(isAdd);
			mListener.onNewXmppEventPostRequest(event);
		
		}
	}

}
