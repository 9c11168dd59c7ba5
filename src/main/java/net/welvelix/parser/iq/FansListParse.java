/*
 * Parses a fans-list IQ reply into one FansInfo and posts it as a TASK_GET_FANS event to an
 * XmppEventListener2. parseIQPackage resets the code, stores the listener and makes a fresh
 * FansInfo and list, then startParse calls back into this object. Error tags set the response
 * code, and result tags fill the user summary, the paging flag and one FansItem per item tag. The
 * end of the document fires onCallback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.FansInfo;
import net.dalrira.FansItem;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * 获取粉丝列表 parser
 * 
 */
public class FansListParse extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback{


	/**
	 * Holds the reply and is recreated by every parseIQPackage call, so each posted event carries
	 * its own object.
	 */
	private FansInfo fansInfo;
	ArrayList<FansItem> fansList;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
		// The code is reset first because a success reply has no error tag and must report 0.
		code = 0;
		mListener = listener;

		fansList = new ArrayList<FansItem>();
		fansInfo = new FansInfo();
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String localName) {
		if (localName.equals("error")) {
			String codeStr = getAttValue("code");
			// A missing or non-numeric code attribute yields 0, the same value a success reply
			// reports.
			code = NumericUtils.parseInt(codeStr, 0);
		}
	}

	@Override
	public void processSetStartTag(String localName) {
		
	}

	@Override
	public void processGetStartTag(String localName) {
		
	}

	@Override
	public void processResultStartTag(String localName) {
		if("user".equals(localName)){
			// Boolean.valueOf gives true only for "true" in any letter case, so a missing
			// attribute reads as false.
			fansInfo.setIsprotect(Boolean.valueOf(getAttValue("isprotect")));
			fansInfo.setGold(NumericUtils.parseInt(getAttValue("gold"), 0));
			fansInfo.setRank(NumericUtils.parseInt(getAttValue("rank"), 0));
		}else if("items".equals(localName)){
			fansInfo.setMore(Boolean.valueOf(getAttValue("more")));
		}else if("item".equals(localName)){
			FansItem fansItem = new FansItem();
			fansItem.setUsername(getAttValue("username"));
			fansItem.setGoldlevel(getAttValue("goldlevel"));
			fansItem.setGoldlevelname(getAttValue("goldlevelname"));
			fansItem.setNick(getAttValue("nick"));
			fansItem.setVauthed(getAttValue("vauthed"));
			fansItem.setSex(getAttValue("sex"));
			fansItem.setAvatar(getAttValue("avatar"));
			fansItem.setGold(getAttValue("gold"));
			fansItem.setViplevel(getAttValue("viplevel"));

			fansList.add(fansItem);
		}
	}

	@Override
	public void processEndTag(String localName) {
		// This runs on every end tag and attaches the same list object each time, so items added
		// after an earlier end tag still appear in fansInfo.
		fansInfo.setItems(fansList);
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
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.TASK_GET_FANS);
			event.setResponseCode(code);
			event.setData(fansInfo);
			mListener.onNewXmppEventPostRequest(event);
		}
	}

}
