/*
 * Reports a task-complete notification IQ as a TASK_COMPLETED_NOTIFY event that carries only the
 * response code, taken from an error element's code attribute, or 0 when there is none.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class TaskCompleteNotifyParser extends BaseIQParser2 implements
        IQParseEventHandler.IQXmlParseEventCallback {

    @Override
    public void parseIQPackage(IQ iq, String subNameSpace, XmppEventListener2 l) {
        // Reset per call, so a reply without an error element reports code 0.
        this.code = 0;
        this.mListener = l;
        startParse(iq, subNameSpace, this);
    }

    @Override
    public void processErrorStartTag(String attributeName) {
        if (attributeName.equals("error")) {
            String code = getAttValue("code");
            // The local variable shadows the inherited field, so this.code is needed; a
            // non-numeric code gives 0.
            this.code = NumericUtils.toInt(code, 0);
        }
    }

    @Override
    public void processSetStartTag(String attributeName) {

    }

    @Override
    public void processGetStartTag(String value) {

    }

    /**
     * Result content is ignored; only the error code reaches the event.
     */
    @Override
    public void processResultStartTag(String elementName) {
    }

    @Override
    public void processEndTag(String elementName) {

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
            ALXmppEvent evt = new ALXmppEvent(ALXmppEventType.TASK_COMPLETED_NOTIFY);
            evt.setResponseCode(code);
            mListener.onNewXmppEventPostRequest(evt);
        }
    }
}
