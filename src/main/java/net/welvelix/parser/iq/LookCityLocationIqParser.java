/*
 * Reads city and area text from a result IQ and posts a GET_CITY_IN_AREA event. The event carries
 * the city, the area and the error code. parseIQPackage records the IQ type and resets the code to
 * 0 before parsing. The end of the document fires onCallback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class LookCityLocationIqParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {

	private String TAG = "LookCityLocationIqParser";
	private int  code = 0;
	private String city = "";
	private String area = "";

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener)
			throws Exception {
		mIqType = packact.getType();
		mListener = listener;
		code = 0;
		startParse(packact,stream,this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		// The current code, which is 0 after the reset, is passed as the default when converting
		// the code attribute.
		if("error".equals(tag)){
			String codeS=getAttValue("code");
			code=NumericUtils.toInt(codeS, code);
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
		 if("city".equals(tag)){
			 city = readText();
		 }else if("area".equals(tag)){
			 area = readText();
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
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_CITY_IN_AREA);
			event.setStrData1(city);
			// The code travels in the event's int data, not in its response code.
			event.setIntData(code);
			event.setStrData2(area);
			mListener.onNewXmppEventPostRequest(event);
		}
	}

}
