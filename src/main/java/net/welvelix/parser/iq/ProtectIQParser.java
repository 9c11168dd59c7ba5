/*
 * Reports the outcome of a protect request by reading only the error element's code and text, and
 * posts them as a SET_PROTECT event when the document ends. Result content is ignored. With no
 * error element the event carries code 0 and an empty description.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class ProtectIQParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

    private final String TAG = "GuardPriceIQParser";

    private String errDes;

    private final String CODE_TAG = "error";

    public ProtectIQParser() {
        super();
    }

    @Override
    public void parseIQPackage(IQ packact, String id, XmppEventListener2 listener)
            throws Exception {

        mListener = listener;

        // Both values are reset for each packet, so a success reply after a failed one reports 0
        // and "".
        errDes = "";
        code = 0;

        this.startParse(packact, id, this);
    }

    @Override
    public void processErrorStartTag(String str) {
        if (str.equals(CODE_TAG)) {
            code = NumericUtils.parseInt(getAttValue("code"), 0);
            // The error element's text is kept as the description and sent in the event's strData1
            // slot.
            errDes = readText();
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

    }

    @Override
    public void processEndTag(String str) {

    }

    @Override
    public void processStartDocument() {

    }

    @Override
    public void processEndDocument() {

        this.onCallback();
    }

    @Override
    protected void onCallback() {
        if (mListener != null) {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.SET_PROTECT);
            // Listeners read the code from the response code and the description from strData1.
            event.setResponseCode(code);
            event.setStrData1(errDes);
            mListener.onNewXmppEventPostRequest(event);
        }
    }

}
