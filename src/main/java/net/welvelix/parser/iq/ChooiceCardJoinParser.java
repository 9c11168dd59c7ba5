/*
 * Creates a new ChooiceCardInfo for every parse, so replies stay separate. It fills the info from
 * the reply and hands it to the listener when the document ends.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.ChooiceCardInfo;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * Parses the join result of the card game: &lt;spend&gt; holds the cost; a refused join keeps
 * its error code.
 */
public class ChooiceCardJoinParser extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {

	private ChooiceCardInfo cardInfo;
	private String TAG = "ChooiceCardJoinParser";

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener reqListener)
			throws Exception {
		this.mListener = reqListener;
		
		cardInfo = new ChooiceCardInfo();
		
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if("error".equals(tag)){
			// The code is stored as the raw attribute string, not parsed to a number.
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
		if("spend".equals(tag)){
			// Missing or non-numeric spend text is parsed with 0 as the second argument, so it
			// looks the same as a literal 0.
			cardInfo.setSpend(NumericUtils.parseInt(readText(), 0));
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
		// Called with no null check; the listener given to parseIQPackage must not be null.
		mListener.onJxaGetChooiceCardJoinResult(cardInfo);
	}

}
