/*
 * Reads the id and backpic attributes of a gift tag from a result IQ and passes them to
 * XmppListener.onJxaGetCustomGiftBackground when the document ends. Both strings are reset to
 * empty at each parseIQPackage, so a reply with no gift tag reports two empty strings. If there
 * are several gift tags, the last one wins.
 */
package net.welvelix.parser.iq;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * 当进入房间时候，获取房间内自定义礼物背景图片
 * 
 *
 */
public class GetCustomGiftBackgrounParser extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback{

	private String id = "";
	private String fileid = "";

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener listener) throws Exception {
		mListener = listener;
		id = "";
		fileid = "";
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String localName) {

	}

	@Override
	public void processSetStartTag(String localName) {

	}

	@Override
	public void processGetStartTag(String localName) {

	}

	@Override
	public void processResultStartTag(String localName) {

		if (localName.equals("gift")) {
			id = getAttValue("id");
			// The backpic attribute is passed on to the listener as the file id.
			fileid = getAttValue("backpic");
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
			mListener.onJxaGetCustomGiftBackground(id, fileid);
		}
	}
}
