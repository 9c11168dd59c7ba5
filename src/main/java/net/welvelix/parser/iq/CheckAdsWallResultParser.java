/*
 * Gathers the vendor names from an ads-wall check reply. Each vendor element's text is appended in
 * document order. At document end the list and the error code are posted together as one
 * XMPP_CHECK_ADS_WALL event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class CheckAdsWallResultParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {
	private ArrayList<String> ads;

	@Override
	public void parseIQPackage(IQ packact, String stream,
			XmppEventListener2 reqListener) throws Exception {
		code = 0;
		mListener = reqListener;

		// Each parse starts from a new empty list; the previous list is cleared before it is
		// dropped.
		if (ads != null) {
			ads.clear();
			ads = null;
		}
		ads = new ArrayList<String>();
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals("error")) {
			// Parsing falls back to 0 here, the same value the code holds when no error element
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
		if (tag.equals("vendor")) {
			ads.add(readText());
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
		if(mListener!=null){
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_CHECK_ADS_WALL);
			event.setResponseCode(code);
			event.setData(ads);
			mListener.onNewXmppEventPostRequest(event);
		}
	}
}
