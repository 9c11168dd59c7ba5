package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * Reads the free-pick count and any error code, and reports them as a
 * PICK_QUICKLY_XUEHUI_FREE_COUNT event.
 */
public class PickLoveBallParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback
{
    private final String COUNT_TAG = "count";
    private int errorCode = 0;
    private int count = 0;

    @Override
    public void parse(IQ iq, String subNameSpace, XmppEventListener2 l)
    {
        this.eventListener = l;
        errorCode = 0;
        count = 0;
        runParser(iq, subNameSpace, this);
    }

    @Override
    public void onTag(String attributeName)
    {
        if ("error".equals(attributeName)) {
            String code = getAttribute("code");
            // Here an unparsable error code falls back to 801, not 0, so a malformed error element
            // still reads as a failure.
            errorCode = NumericUtils.toInt(code, 801);
        }
    }

    @Override
    public void onAttribute(String attributeName)
    {

    }

    @Override
    public void onText(String value)
    {

    }

    @Override
    public void onElementStart(String elementName)
    {
        if (COUNT_TAG.equals(elementName)) {
            String stringCount = getText();
            // Missing or non-numeric count text becomes 0.
            count = NumericUtils.toInt(stringCount, 0);
        }
    }

    @Override
    public void onElementEnd(String elementName)
    {

    }

    @Override
    public void onDocumentStart()
    {

    }

    @Override
    public void onDocumentEnd()
    {
        onParseFinished();
    }

    @Override
    protected void onParseFinished()
    {
        super.onParseFinished();
        if (eventListener != null) {
            ALXmppEvent evt = new ALXmppEvent(ALXmppEventType.PICK_QUICKLY_XUEHUI_FREE_COUNT);
            // The error code is carried in the event's result code field, not its error code
            // field.
            evt.setResultCode(errorCode);
            evt.setCount(count);
            eventListener.onEvent(evt);
        }
    }
}
