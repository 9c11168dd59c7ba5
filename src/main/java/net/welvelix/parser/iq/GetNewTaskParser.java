/*
 * Reads a task id from the taskId tag of a result IQ and posts it with the error code as a
 * GET_NEW_TASK event to an XmppEventListener2. parseIQPackage clears the code and stores the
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
 * 获取新手任务 id Parser
 * 
 *
 */
public class GetNewTaskParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback{

	private String mTaskId;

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
		if ("taskId".equals(localName))
			mTaskId = readText();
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

			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_NEW_TASK);
			event.setResponseCode(code);
			// mTaskId stays null until this parser has read a taskId tag.
			event.setStrData1(mTaskId);
			mListener.onNewXmppEventPostRequest(event);
		}
	}

}
