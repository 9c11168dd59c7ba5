/*
 * Handles the server's reply to a share-done notification, where only success or failure is read.
 * Parsing looks at nothing but an error tag's code. At document end, onCallback posts an
 * XMPP_SHARE_UNLOCK_RESULT event that carries that code and no data.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class NotifyShareDoneParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

    @Override
    public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
        // 返回响应码
        code = 0;
        mListener = listener;

        startParse(packact, stream, this);
    }

    @Override
    public void processErrorStartTag(String localName) {
        if (localName.equals("error")) {
            // A reply without an error tag leaves code at the 0 set in parseIQPackage.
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

    }

    @Override
    public void processEndTag(String localName) {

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
            // 返回事件类型
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_SHARE_UNLOCK_RESULT);
            event.setResponseCode(code);
            // Listeners can tell the outcome apart only by the response code on this event.
            mListener.onNewXmppEventPostRequest(event);
        }
    }
}
