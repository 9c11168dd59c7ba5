/*
 * Turns a reward IQ reply into a yes/no result for XmppListener.onJxaGet360RewardResult. success
 * starts false on each parseIQPackage, and any start tag in the result branch sets it true. Any
 * error start tag sets it false, and the end of the document reports the last value.
 */
package net.welvelix.parser.iq;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * 获取360奖励任务结果
 * 
 *
 */
public class Get360RewardParser extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback{

	private boolean success = false;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener listener) throws Exception {
		mListener = listener;
		success = false;
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String localName) {
		// Any tag inside an error clears the flag, not just a tag named error.
		success = false;
	}

	@Override
	public void processSetStartTag(String localName) {

	}

	@Override
	public void processGetStartTag(String localName) {

	}

	@Override
	public void processResultStartTag(String localName) {
		success = true;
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
			mListener.onJxaGet360RewardResult(success);
		}
	}
}
