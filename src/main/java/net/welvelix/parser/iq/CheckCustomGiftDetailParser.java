/*
 * Reads the detail of one custom gift. The gift element's attributes are copied into a Gifts
 * object marked as a custom gift, and that object goes to the listener when the document ends.
 * Because g is reset to null before every parse, a reply without a gift element, such as an error,
 * delivers null.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.Gifts;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class CheckCustomGiftDetailParser extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {

	private Gifts g = null;

	public CheckCustomGiftDetailParser() {
		
	}

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener reqListener)
			throws Exception {
		this.mListener = reqListener;
		this.g = null;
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
		if (tag.equals("gift")) { // 礼包记录
			// If several gift elements arrive, each one replaces the last, and only the final one
			// is delivered.
			g = new Gifts();
			g.setSendNick(getAttValue("sendernick"));
			g.setGifttext(getAttValue("gifttext"));
			g.setGiftvoice(getAttValue("giftvoice"));
			g.setId(getAttValue("id"));
			g.setJid(getAttValue("sender"));
			g.setSenderavatar(getAttValue("seneravatar"));
			g.setBackpic(getAttValue("backpic"));
			g.setCustomGift(true);
			g.setFileId(getAttValue("url2"));
			g.setMoneyType(getAttValue("moneytype"));
			g.setPrice(getAttValue("price"));
			// A missing or non-numeric time attribute is parsed with 0 as the second argument.
			g.setRecieveTime(NumericUtils.parseLong(
					getAttValue("time"), 0));
			g.setName(getAttValue("name"));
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
	protected void onCallback(){
		super.onCallback();
		if(mListener!=null){
			mListener.onJxaGetCustomGiftsDetail(g);
		}
	}
}
