/*
 * Fills a RankLocation with the province, city and area text of a result IQ. When the document
 * ends, it passes the RankLocation with the error code to XmppListener.onJxaReqMyselfLocation. A
 * new RankLocation and a zero code are set up before each parse. Tags missing from a reply
 * therefore leave those fields as a new RankLocation has them.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.RankLocation;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class LookMyLocationIqParser extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {

	private String TAG = "LookMyLocationIqParser";
	private int  code = 0;
	private RankLocation rankLocation = null;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener listener)
			throws Exception {
		mIqType = packact.getType();
		mListener = listener;
		code = 0;
		rankLocation =new RankLocation();
		startParse(packact,stream,this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if("error".equals(tag)){
			String codeS=getAttValue("code");
			// The current code, which is 0 after the reset, is the default passed for the code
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
		 // The three tags may arrive in any order. A repeated tag overwrites the earlier value.
		 if("province".equals(tag)){
			 String province = readText();
			 if(rankLocation!=null){
				 rankLocation.setProvince(province);
			 }
		 }else if("city".equals(tag)){
			 String city = readText();
			 if(rankLocation!=null){
				 rankLocation.setCity(city);
			 }
		 }else if("area".equals(tag)){
			 String area = readText();
			 if(rankLocation!=null){
				 rankLocation.setArea(area);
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
			mListener.onJxaReqMyselfLocation(code,rankLocation);
		}
	}

}
