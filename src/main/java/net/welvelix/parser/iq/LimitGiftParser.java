/*
 * Extracts a gift id and its remaining count from a result IQ and reports them through
 * XmppListener.onJxaGetLimitGiftRemainderCount when parsing ends. Both values are reset to 0 and
 * an empty id before each parse, so a reply that lacks either tag reports those defaults.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class LimitGiftParser extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {

	
	private final String TAG = "LimitGiftParser";
	private final String COUNT_TAG = "count";
	private final String GIFT_ID_TAG = "giftid";
	private int count = 0;
	private String id = "";
	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener listener)
			throws Exception {
		
		mListener = listener;
		count = 0;
		id = "";
		
		startParse(packact, stream, this);
		
	}

	@Override
	public void processErrorStartTag(String tag) {
		
	}

	@Override
	public void processSetStartTag(String tag) {
		
	}

	@Override
	public void processGetStartTag(String tag) {
		
	}

	@Override
	public void processResultStartTag(String tag) {
		if(COUNT_TAG.equals(tag)){
			// The count text is parsed with 0 passed as the default.
			count = NumericUtils.parseInt(readText(), 0);
		}else if(GIFT_ID_TAG.equals(tag)){
			id = readText();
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
	protected void onCallback() {
		super.onCallback();
		if(mListener != null){
			mListener.onJxaGetLimitGiftRemainderCount(id, count);
		}
	}

}
