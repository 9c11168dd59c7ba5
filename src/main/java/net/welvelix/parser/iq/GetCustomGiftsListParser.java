/*
 * Builds a list of custom Gifts from the gift tags of a result IQ and passes it to
 * XmppListener.onJxaGetCustomGiftLists when the document ends. Error, set and get tags are
 * ignored, so an error reply yields an empty list.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.Gifts;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * 当获取自定义礼物列表 parser
 * 
 *
 */
public class GetCustomGiftsListParser extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback{

	private ArrayList<Gifts> list = null;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener listener) throws Exception {
		mListener = listener;
		// The previous list is emptied before it is replaced, so a listener that kept the list
		// from an earlier callback sees it cleared when the next parse starts.
		if (list != null) {
			list.clear();
			list = null;
		}
		list = new ArrayList<Gifts>();
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String localName) {

	}

	@Override
	public void processSetStartTag(String localName) {

	}

	@Override
	public void processGetStartTag(String localName) {

	}

	@Override
	public void processResultStartTag(String localName) {

		if (localName.equals("gift")) {
			Gifts g = new Gifts();
			g.setSendNick(getAttValue("sendernick"));
			g.setId(getAttValue("id"));
			// The sender attribute is stored as the jid, and sendersex is stored as the sex.
			g.setJid(getAttValue("sender"));
			g.setSenderavatar(getAttValue("senderavatar"));
			g.setCustomizeid(getAttValue("customizeid"));
			g.setCustomGift(true);
			g.setGifttext(getAttValue("gifttext"));
			g.setGiftvoice(getAttValue("giftvoice"));
			g.setBackpic(getAttValue("backpic"));
			g.setCustomGift(true);
			g.setFileId(getAttValue("url2"));
			g.setMoneyType(getAttValue("moneytype"));
			g.setPrice(getAttValue("price"));
			// A missing or non-numeric time becomes 0.
			g.setRecieveTime(NumericUtils.parseLong(getAttValue("time"), 0));
			g.setName(getAttValue("name"));
			g.setSex(getAttValue("sendersex"));
			g.setVoclen(getAttValue("voclen"));
			g.setFileId(getAttValue("url2"));
			list.add(g);
		}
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
			mListener.onJxaGetCustomGiftLists(list);
		}
	}
}
