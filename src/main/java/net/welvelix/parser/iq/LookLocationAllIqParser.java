/*
 * Gathers the text of each item tag in a result IQ into a list of area names. After parsing, it
 * passes the list with the error code to XmppListener.onJxaReqMyselfLocation. Each parse resets
 * the code and starts a fresh list.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class LookLocationAllIqParser extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {

	private String TAG = "LookLocationAllIqParser";
	private int  code = 0;
	private  ArrayList<String> areaAll = null;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener listener)
			throws Exception {
		mIqType = packact.getType();
		mListener = listener;
		code = 0;
		areaAll = new ArrayList<String>();
		startParse(packact,stream,this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if("error".equals(tag)){
			String codeS=getAttValue("code");
			// The current code, which is 0 after the reset, is passed as the default for the code
			// attribute.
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
		 // Items are appended in document order, and duplicates are kept.
		 if("item".equals(tag)){
			 String area = readText();
			 if(areaAll!=null){
				 areaAll.add(area);
			 }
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
			mListener.onJxaReqMyselfLocation(code,areaAll);
		}
	}

}
