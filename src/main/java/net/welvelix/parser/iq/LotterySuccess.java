/*
 * Parses a lottery result IQ. Each known result tag stores its text in a String field; for gift,
 * it stores the id and fileid attributes instead. An error tag sets the code. All text fields are
 * reset to empty before each parse. When the document ends, onCallback passes only the title and
 * the description to XmppListener.onJxaGetLottery.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class LotterySuccess extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {

	private int  code = 0;
	private String TAG = "LotterySuccess";
	private String gold;
	private String jindou;
	private String exp;
	private String glamour;
	private String giftid;
	private String giftFileid;
	private String title;
	private String desc;
	private final String CODE_TAG = "error";
	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener listener)
			throws Exception {
		mListener = listener;
		gold = "";
		jindou = "";
		exp = "";
		glamour = "";
		giftid = "";
		giftFileid = "";
		title = "";
		desc = "";
		startParse(packact,stream,this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if(tag.equals(CODE_TAG)){
			String codeS=getAttValue("code");
			// The current code is passed as the default when converting the code attribute.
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
		 if("gold".equals(tag)){
			 gold = readText();
		 }else if("jindou".equals(tag)){
			 jindou = readText();
		 }else if("exp".equals(tag)){
			 exp = readText();
		 }else if("glamour".equals(tag)){
			 glamour = readText();
		 }else if("title".equals(tag)){
			 title = readText();
		 }else if("desc".equals(tag)){
			 desc = readText();
		 }else if("gift".equals(tag)){
			 // Gift data is held in attributes, not text, so readText is not called for this tag.
			 giftid = getAttValue("id");
			 giftFileid = getAttValue("fileid");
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
			mListener.onJxaGetLottery(title,desc);
		}
	}

}
