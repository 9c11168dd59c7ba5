/*
 * Lists card-game winners. Each winner element becomes a ChooiceCardInfo with jid and message, and
 * the whole list is passed to the listener when the document ends. Winners are read through the
 * set-type hook rather than the result hook.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;

import net.dalrira.ChooiceCardInfo;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class ChooiceCardDynamicParser extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {

	private ChooiceCardInfo cardInfo;
	private ArrayList<ChooiceCardInfo> list;
	private String TAG = "ChooiceCardDynamicParser";

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener reqListener)
			throws Exception {
		this.mListener = reqListener;
		
		cardInfo = null;
		// Each parse starts from a new list; the previous list is cleared first.
		if(list!=null){
			list.clear();
		}
		list = null;
		list = new ArrayList<ChooiceCardInfo>();
		
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
	
	}

	@Override
	public void processSetStartTag(String tag) {
		// Only the set hook reads winners, and the result hook here is empty, so a winner element
		// reaching the result hook is not collected.
		if("winner".equals(tag)){
			cardInfo = new ChooiceCardInfo();
			cardInfo.setJid(getAttValue("jid"));
			cardInfo.setMessage(getAttValue("message"));
			list.add(cardInfo);
		}
	}

	@Override
	public void processGetStartTag(String tag) {

	}

	@Override
	public void processResultStartTag(String tag) {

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
		// The listener is called with no null check, so parseIQPackage must have been given a
		// non-null listener.
		mListener.onJxaGetChooiceCardDynamicResult(list);
	}

}
