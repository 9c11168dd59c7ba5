/*
 * Turns a VIP price-list IQ reply into a list of PriceInfo entries plus a response code and posts
 * them to a listener. parseIQPackage resets the shared state and passes itself to startParse as
 * the callback. Each item tag in the result section appends one entry, an error tag sets the code,
 * and the end of the document triggers onCallback, which sends one event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.PriceInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * Parses the VIP price list result: each &lt;item&gt; element becomes one
 * {@link PriceInfo}, delivered as a VIP_PRICE_LIST event.
 */
public class VipPriceListParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {

	/**
	 * Created fresh for every parse and filled by processResultStartTag; the same list object
	 * becomes the event's data.
	 */
	private ArrayList<PriceInfo> mData;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener)
			throws Exception {
		// Resetting code, listener and list before parsing keeps values from an earlier parse on
		// this instance out of the new event.
		code = 0;
		mListener = listener;
		mData = new ArrayList<PriceInfo>();
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals("error")) {
			// A missing or non-numeric code attribute gives 0, the value passed as the fallback to
			// parseInt, which is also the value used for a reply without an error.
			code = NumericUtils.parseInt(getAttValue("code"), 0);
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
		if ("item".equals(tag)) {
			PriceInfo data = new PriceInfo();
			// Type is fixed at 1 for every entry this parser builds.
			data.setType(1);
			data.setId(getAttValue("id"));
			data.setRmb(NumericUtils.parseInt(getAttValue("rmb"), 0));
			data.setDollar(NumericUtils.parseInt(getAttValue("dollar"), 0));
			data.setDuration(NumericUtils.parseLong(getAttValue("duration"), 0));
			data.setIndex(NumericUtils.parseInt(getAttValue("index"), 0));
			// The XML attribute "tag" is stored as the hot flag and "text" as the description;
			// both stay raw strings, while the numeric fields fall back to 0.
			data.setHotflag(getAttValue("tag"));
			data.setDesc(getAttValue("text"));
			data.setAdd_noneytype(getAttValue("add_noneytype"));
			data.setAdd_noney(NumericUtils.parseInt(getAttValue("add_noney"), 0));
			mData.add(data);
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
		// The event is built only here, so the list sent holds every item seen before the document
		// ended.
		onCallback();
	}

	@Override
	protected void onCallback() {
		// The superclass hook runs first, then the event is posted.
		super.onCallback();
		// With no listener, the parsed data is dropped.
		if (mListener != null) {
			ALXmppEvent event = new ALXmppEvent(
					ALXmppEventType.VIP_PRICE_LIST);
			event.setResponseCode(code);
			event.setData(mData);
			mListener.onNewXmppEventPostRequest(event);
		}
	}

}
