/*
 * Reads a help-video result IQ, taking the media element's thumb and url attributes and any error
 * code, and posts them as one GET_HELP_VIDEO event to the XmppEventListener2 when the document
 * ends.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class HelpVideoParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {
	private final String ERROR_TAG = "error";
	private String thumbUrl;
	private String videoUrl;
	private int errorCode;

	@Override
	public void parseIQPackage(IQ iq, String subNameSpace, XmppEventListener2 l) {
		// All three values are cleared per call, so a reply with no media or error element reports
		// null URLs and code 0.
		thumbUrl = null;
		videoUrl = null;
		errorCode = 0;
		this.mListener = l;
		startParse(iq, subNameSpace, this);
	}

	@Override
	public void processErrorStartTag(String attributeName) {
		if (attributeName.equals(ERROR_TAG)) {
			String code = getAttValue("code");
			errorCode = NumericUtils.toInt(code, 0);
		}
	}

	@Override
	public void processSetStartTag(String attributeName) {

	}

	@Override
	public void processGetStartTag(String value) {

	}

	@Override
	public void processResultStartTag(String elementName) {
		if ("media".equals(elementName)) {
			thumbUrl = getAttValue("thumb");
			// A later media element overwrites the URLs of an earlier one.
			videoUrl = getAttValue("url");
		}
	}

	@Override
	public void processEndTag(String elementName) {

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

			// strData1 carries the thumbnail URL and strData2 the video URL.
			ALXmppEvent evt = new ALXmppEvent(ALXmppEventType.GET_HELP_VIDEO);
			evt.setResponseCode(errorCode);
			evt.setStrData1(thumbUrl);
			evt.setStrData2(videoUrl);
			mListener.onNewXmppEventPostRequest(evt);
		}
	}

}
