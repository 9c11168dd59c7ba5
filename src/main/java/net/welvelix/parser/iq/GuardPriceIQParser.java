/*
 * Turns an IQ reply into a GuardPrice and posts it to an XmppEventListener2 as a GET_GUARD_PRICE
 * event. parseIQPackage stores the listener, makes a fresh GuardPrice and starts parsing with
 * itself as the callback. Result start tags fill the price fields, and an error tag sets the
 * inherited response code. The end of the document triggers onCallback, which sends the code and
 * the price together.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.GuardPrice;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class GuardPriceIQParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {

	
	
	private final String TAG = "GuardPriceIQParser";
	private final String CODE_TAG = "error";
	/**
	 * Replaced with a new instance on each parseIQPackage call, so each posted event carries its
	 * own object.
	 */
	private GuardPrice price;
	
	@Override
	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
		mListener = listener;
		price = null;
		price = new GuardPrice();
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if(tag.equals(CODE_TAG)){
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
		// Numbers are parsed with 0 passed as the default. item1 and item2 fill times1 and times2,
		// and unknown tags are ignored.
		if("basegold".equals(tag)){
			price.setBasegold(NumericUtils.parseLong(readText(), 0));
		}else if("num".equals(tag)){
			price.setNum(NumericUtils.parseInt(readText(), 0));
		}else if("gold".equals(tag)){
			price.setGold(NumericUtils.parseLong(readText(), 0));
		}else if("item1".equals(tag)){
			price.setTimes1(NumericUtils.parseInt(readText(), 0));
		}else if("item2".equals(tag)){
			price.setTimes2(NumericUtils.parseInt(readText(), 0));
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
		if(mListener != null){
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_GUARD_PRICE);
			event.setResponseCode(code);
			event.setData(price);
			mListener.onNewXmppEventPostRequest(event);
		}
	}

}
