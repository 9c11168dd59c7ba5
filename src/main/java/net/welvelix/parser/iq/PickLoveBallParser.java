/*
 * Reads the count element's text from a result IQ and posts it, with any error code, as a
 * PICK_QUICKLY_XUEHUI_FREE_COUNT event to the XmppEventListener2 when the document ends.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class PickLoveBallParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback
{
    private final String COUNT_TAG = "count";
    private int errorCode = 0;
    private int count = 0;

    @Override
    public void parseIQPackage(IQ iq, String subNameSpace, XmppEventListener2 l)
    {
        this.mListener = l;
        // Both values are reset per call, so a reply without count or error reports 0 for each.
        errorCode = 0;
        count = 0;
        startParse(iq, subNameSpace, this);
    }

    @Override
    public void processErrorStartTag(String attributeName)
    {
        if ("error".equals(attributeName)) {
            String code = getAttValue("code");
            // Unlike the count, a missing or non-numeric error code falls back to 801 rather than
            // 0, so an error element always yields a non-zero code.
            errorCode = NumericUtils.toInt(code, 801);
        }
    }

    @Override
    public void processSetStartTag(String attributeName)
    {

    }

    @Override
    public void processGetStartTag(String value)
    {

    }

    @Override
    public void processResultStartTag(String elementName)
    {
        if (COUNT_TAG.equals(elementName)) {
            String stringCount = readText();
            // A count that is missing or not a number gives 0.
            count = NumericUtils.toInt(stringCount, 0);
        }
    }

    @Override
    public void processEndTag(String elementName)
    {

    }

    @Override
    public void processStartDocument()
    {

    }

    @Override
    public void processEndDocument()
    {
        onCallback();
    }

    @Override
    protected void onCallback()
    {
        super.onCallback();
        if (mListener != null) {
            ALXmppEvent evt = new ALXmppEvent(ALXmppEventType.PICK_QUICKLY_XUEHUI_FREE_COUNT);
            evt.setResponseCode(errorCode);
            // The count travels in the event's int slot, the error code in its response code.
            evt.setIntData(count);
            mListener.onNewXmppEventPostRequest(evt);
        }
    }
}
