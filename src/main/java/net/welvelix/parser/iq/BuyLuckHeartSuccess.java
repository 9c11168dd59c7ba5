/*
 * Reads the outcome of a luck-heart purchase. The count and jindou child elements of a result are
 * read as text into one LuckHeart, built fresh for each parse. That object is passed to the
 * listener when the document ends. An error reply therefore delivers a LuckHeart on which neither
 * setter was called.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.LuckHeart;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class BuyLuckHeartSuccess extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {
	private LuckHeart luckHeart;

	final private String TAG = "BuyLuckHeartIqParser";
	String count = "";
	String jindou = "";
	int code = 0;

	public BuyLuckHeartSuccess() {

	}

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener reqListener)
			throws Exception {
		this.mListener = reqListener;
		luckHeart = new LuckHeart();
		count = "";
		jindou = "";
		code = 0;
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if ("error".equals(tag)) {
			// Passes 805, not the 0 most parsers in this package use, as the second argument of
			// parseInt.
			code = NumericUtils.parseInt(getAttValue("code"), 805);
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

		// Each value is kept both in its own field and on the LuckHeart. If a tag repeats, the
		// last text read wins.
		if (tag.equals("count")) {
			count = readText();
			luckHeart.setCount(count);
		} else if (tag.equals("jindou")) {
			jindou = readText();
			luckHeart.setJindou(jindou);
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
			mListener.onJxaRequestBuyLuckHeartResult(luckHeart);
		}
	}
}
