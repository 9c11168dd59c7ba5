/*
 * Reads a price-list reply into PriceInfo entries, one for each item element, and posts them with
 * the error code as a GET_PRICE_LIST_NEW event. parseIQPackage resets the code and the list, then
 * passes this object to startParse as the callback. processResultStartTag appends entries as items
 * arrive. processEndDocument posts the event itself rather than going through onCallback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.PriceInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class PriceListParse extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

    private final String TAG = "ParseProtectPriceList";

    private int code;
    private ArrayList<PriceInfo> proPriceList;
    private final String CODE_TAG = "error";

    public PriceListParse() {
        super();
    }

    @Override
    public void parseIQPackage(IQ packact, String id, XmppEventListener2 listener) throws Exception {

        mListener = listener;

        code = 0;
        proPriceList = null;
        // A new list for each packet means a list already handed out in an earlier event is not
        // appended to by later parses.
        proPriceList = new ArrayList<PriceInfo>();

        this.startParse(packact, id, this);
    }

    @Override
    public void processErrorStartTag(String str) {
        if (str.equals(CODE_TAG)) {
            code = NumericUtils.parseInt(getAttValue("code"), 0);
        }
    }

    @Override
    public void processSetStartTag(String str) {

    }

    @Override
    public void processGetStartTag(String str) {

    }

    @Override
    public void processResultStartTag(String str) {

        if (str.equals("item")) {

            PriceInfo prop = new PriceInfo();

            prop.setId(getAttValue("id"));
            // duration is read as a long and defaults to 0 when missing or not numeric.
            prop.setDuration(NumericUtils.parseLong(getAttValue("duration"), 0));
            // rmb is trimmed before parsing, so a padded value such as " 30 " still yields 30;
            // otherwise it falls back to 0.
            String rmbStr = getAttValue("rmb").trim();
            prop.setPic(getAttValue("pic"));
            prop.setRmb(NumericUtils.parseInt(rmbStr, 0));
            // hotflag is kept as a trimmed string rather than parsed.
            prop.setHotflag(getAttValue("hotflag").trim());
            prop.setDesc(getAttValue("desc"));
            proPriceList.add(prop);
        }

    }

    @Override
    public void processEndTag(String str) {

    }

    @Override
    public void processStartDocument() {

    }

    @Override
    public void processEndDocument() {

        if (mListener != null) {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_PRICE_LIST_NEW);
            // code stays 0 unless an error element carried one.
            event.setResponseCode(code);
            event.setData(proPriceList);
            mListener.onNewXmppEventPostRequest(event);
        }
    }
}
