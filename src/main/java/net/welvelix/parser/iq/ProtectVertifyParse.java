/*
 * Reads a protect verification reply into a ProtectVertifyInfo and posts it with the error code as
 * a GET_IS_PROTECT event. A passed tag in the result marks the info as passed. An error element
 * marks it failed and records the code. If neither appears, the info keeps whatever pass state it
 * is created with.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.ProtectVertifyInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class ProtectVertifyParse extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

    ProtectVertifyInfo info;

    public void parseIQPackage(IQ packact, String id, XmppEventListener2 listener)
            throws Exception {
        // The base handler runs first, and the fields for this parse are set after it.
        super.parseIQPackage(packact, id, listener);

        code = 0;
        info = new ProtectVertifyInfo();
        mListener = listener;
        startParse(packact, id, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if (name.equals("error")) {
            code = NumericUtils.parseInt(getAttValue("code"), 0);
            // The code is copied into the info too, so listeners can read it from the event data
            // as well as from the response code.
            info.setErrorCode(code);
            info.setPass(false);
        }
    }

    @Override
    public void processSetStartTag(String name) {

    }

    @Override
    public void processGetStartTag(String name) {

    }

    @Override
    public void processResultStartTag(String str) {

        // Only the presence of the passed tag matters; its attributes and text are not read.
        if ("passed".equals(str)) {
            info.setPass(true);
        }
    }

    @Override
    public void processEndTag(String name) {

    }

    @Override
    public void processStartDocument() {

    }

    @Override
    public void processEndDocument() {

        // The event is posted only after the whole reply is read, so both passed and error tags
        // have been seen.
        this.onCallback();

    }

    @Override
    protected void onCallback() {
        super.onCallback();

        if (mListener != null) {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_IS_PROTECT);
            event.setResponseCode(code);
            event.setData(info);
            mListener.onNewXmppEventPostRequest(event);
        }

    }

}
