/*
 * Reports the result code of an edit-profile IQ to XmppListener.onJxaEditPersonIntroResult.
 * parseIQPackage sets the code to 0, only an error tag inside an error reply changes it, and the
 * end of the document sends it. So 0 stands for a reply without an error code.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * 获取个人中心资料接口结果 
 * 
 * 
 */
public class GetEditPersonIntroResult extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback{

	@SuppressWarnings("unused")
	private final String TAG = "GetEditPersonIntroResult";

	private final String CODE_TAG = "error";

	private int code;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener listener) throws Exception {
		mListener = listener;
		code = 0;
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String localName) {
		if (localName.equals(CODE_TAG)) {
			// A missing or non-numeric code attribute also gives 0, which the listener cannot tell
			// apart from success.
			code = NumericUtils.parseInt(getAttValue("code"),0);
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
			mListener.onJxaEditPersonIntroResult(code);
		}
	}

}
