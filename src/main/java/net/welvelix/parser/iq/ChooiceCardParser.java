/*
 * One ChooiceCardInfo and one item list are created per parse. During parsing they collect an
 * error code, the final selection with its reward, and the card items. When the document ends the
 * info object is passed to the listener without a null check.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.ChooiceCardInfo;
import net.dalrira.ChooiceCardInfoItem;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * Parses card game results: &lt;card no reward&gt; items of a play result and
 * the &lt;final selcard reward&gt; element of a final result.
 */
public class ChooiceCardParser extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {

	private ChooiceCardInfo cardInfo;
	private ArrayList<ChooiceCardInfoItem> cardInfoItemList;
	private String TAG = "ChooiceCardParser";

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener reqListener)
			throws Exception {
		this.mListener = reqListener;
		
		cardInfo = new ChooiceCardInfo();
		cardInfoItemList = new ArrayList<ChooiceCardInfoItem>();
		
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if("error".equals(tag)){
			cardInfo.setErrorCode(getAttValue("code"));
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
		if ("final".equals(tag)) {
			// A missing or non-numeric selcard is parsed with 0 as the second argument. The reward
			// is kept as the raw string.
			cardInfo.setSelcard(NumericUtils.parseInt(
					getAttValue("selcard"), 0));
			cardInfo.setSelecard_reward(getAttValue("reward"));
		} else if ("card".equals(tag)) {
			ChooiceCardInfoItem cardInfoItem = new ChooiceCardInfoItem();
			cardInfoItem.setNumber(NumericUtils.parseInt(getAttValue("no"), 0));
			cardInfoItem.setReward(getAttValue("reward"));
			// Items keep document order. The no attribute is parsed to an int with 0 as the
			// fallback argument, while reward stays a string.
			cardInfoItemList.add(cardInfoItem);
		}
		// Runs for every result start tag, not only card, and attaches the same list object each
		// time, so items added later still appear in it. A reply that reaches no result tag, such
		// as an error, never sets the list on the info.
		cardInfo.setCardInfoItemList(cardInfoItemList);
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
		// The listener passed to parseIQPackage must be non-null here.
		mListener.onJxaGetChooiceCardResult(cardInfo);
	}

}
