/*
 * Collects the luck-heart price list from a result IQ. Each item element becomes a LuckHeart
 * holding its count and jindou attribute strings, appended in document order. The finished list is
 * handed to the listener when the document ends.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;

import net.dalrira.LuckHeart;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class BuyLuckHeartIqParser extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {
	private ArrayList<LuckHeart> luckHearts;

	final private String TAG = "BuyLuckHeartIqParser";

	public BuyLuckHeartIqParser() {
	}

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener reqListener)
			throws Exception {
		this.mListener = reqListener;
		// A new list is made for each parse, so a list handed out for an earlier reply is not
		// appended to by later ones.
		luckHearts = new ArrayList<LuckHeart>();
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
		if (tag.equals("item")) {
			// Both attributes are stored as strings without numeric parsing.
			String count = getAttValue("count");
			String jindou = getAttValue("jindou");
			LuckHeart luckHeart = new LuckHeart();
			luckHeart.setCount(count);
			luckHeart.setJindou(jindou);
			luckHearts.add(luckHeart);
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
		if (mListener != null) {
			// A reply with no item elements, an error for example, still delivers a list, just an
			// empty one.
			mListener.onJxaRequestLuckHeartListResult(luckHearts);
		}
	}
}
