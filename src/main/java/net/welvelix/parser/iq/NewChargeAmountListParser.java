/*
 * Builds the recharge screen data from an IQ reply, namely banner ads and purchasable charge
 * options, and delivers them as one ChargeAmoutItem in an XMPP_CHECK_RECHARGE_ITEMS event. The two
 * lists are filled during parsing and attached to the result only in onCallback, which
 * processEndDocument calls. A banner start tag and its end tag switch item handling between the
 * two lists.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.AdInfo;
import net.dalrira.ChargeAmoutItem;
import net.dalrira.RechargeItem;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class NewChargeAmountListParser extends BaseIQParser2 implements
        IQParseEventHandler.IQXmlParseEventCallback {

    private ChargeAmoutItem items;
    private ArrayList<RechargeItem> crgItems;
    private ArrayList<AdInfo> addInfos;
    /**
     * Set by a banner start tag and cleared by its end tag, so item tags inside banner become ads
     * and all other item tags become recharge options.
     */
    private boolean isBanner = false;

	@Override
	public void parseIQPackage(IQ packact, String stream,
			XmppEventListener2 listener) throws Exception {
        code = 0;
        mListener = listener;

        items = null;
        items = new ChargeAmoutItem();

        isBanner = false;

        // Both lists are new on every parse, so entries from an earlier reply handled by this
        // instance are not carried over.
        crgItems = new ArrayList<RechargeItem>();
        addInfos = new ArrayList<AdInfo>();

        startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String localName) {
        if (localName.equals("error")) {
            code = NumericUtils.parseInt(getAttValue("code"), 0);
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
        if("banner".equals(localName)) {
            isBanner = true;
        } else if("item".equals(localName)) {

            // Example: a banner holding one item with picurl and link, followed by an item with
            // chargeid outside it, yields one AdInfo and one RechargeItem.
            if(isBanner) {
                AdInfo info = new AdInfo();
                info.setImageId(getAttValue("picurl"));
                info.setUrl(getAttValue("link"));
                addInfos.add(info);
            } else {
                RechargeItem item = new RechargeItem();
                item.setId(getAttValue("chargeid"));
                // gold and rmb are kept as raw attribute strings, not parsed as numbers.
                item.setGold(getAttValue("gold"));
                item.setRmb(getAttValue("rmb"));
                item.setIcon(getAttValue("icon"));
                item.setAwarddesc(getAttValue("awarddesc"));
                
                crgItems.add(item);
            }
        }
	}

	@Override
	public void processEndTag(String localName) {
        // Clearing the flag here keeps recharge items that follow the banner from being read as
        // ads.
        if("banner".equals(localName)) {
            isBanner = false;
        }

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
        
        // The lists are attached here, just before posting, rather than when the result object is
        // created.
        items.setAddInfos(addInfos);
        items.setCrgItems(crgItems);

        if (mListener != null) {
            ALXmppEvent event = new ALXmppEvent(
                    ALXmppEventType.XMPP_CHECK_RECHARGE_ITEMS);
            event.setResponseCode(code);
            event.setData(items);
            mListener.onNewXmppEventPostRequest(event);
        }
    }

}
