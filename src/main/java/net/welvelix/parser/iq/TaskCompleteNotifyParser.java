package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * Sends a TASK_COMPLETED_NOTIFY event carrying only the error code. The reply body is otherwise
 * ignored.
 */
public class TaskCompleteNotifyParser extends BaseIQParser2 implements
        IQParseEventHandler.IQXmlParseEventCallback {

    @Override
    public void parse(IQ iq, String subNameSpace, XmppEventListener2 l) {
        // Reset each call so a success reply does not repeat an earlier error code.
        this.resultCode = 0;
        this.eventListener = l;
        runParser(iq, subNameSpace, this);
    }

    @Override
    public void onTag(String attributeName) {
        if (attributeName.equals("error")) {
            String code = getAttribute("code");
            // A missing or non-numeric code becomes 0, which cannot be told apart from success.
            resultCode = NumericUtils.toInt(code, 0);
        }
    }

    @Override
    public void onAttribute(String attributeName) {

    }

    @Override
    public void onText(String value) {

    }

    @Override
    public void onElementStart(String elementName) {
    }

    @Override
    public void onElementEnd(String elementName) {

    }

    @Override
    public void onDocumentStart() {

    }

    @Override
    public void onDocumentEnd() {
        onParseFinished();
    }

    @Override
    protected void onParseFinished() {
        super.onParseFinished();
        if (eventListener != null) {
            ALXmppEvent evt = new ALXmppEvent(ALXmppEventType.TASK_COMPLETED_NOTIFY);
            evt.setErrorCode(resultCode);
            eventListener.onEvent(evt);
        }
    }
}
