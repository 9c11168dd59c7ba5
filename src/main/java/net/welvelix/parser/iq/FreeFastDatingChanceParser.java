/*
 * Reads a count and a price string from a result IQ and posts them as a QUICKLY_XUEHUI_COUNT event
 * to an XmppEventListener2. parseIQPackage resets both values before each parse, so a reply
 * without those tags reports 0 and an empty price. The end of the document posts the event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class FreeFastDatingChanceParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback
{

    private int count = 0;
    private String price = "";

    private final String countTag = "count";
    private final String priceTag = "price";
    @Override
    public void parseIQPackage(IQ iq, String jid, XmppEventListener2 mListener)
    {
        this.mListener = mListener;
        this.count = 0;
        this.price = "";
        this.startParse(iq, jid, this);
    }

    @Override
    public void processErrorStartTag(String tag)
    {
    }

    @Override
    public void processSetStartTag(String tag)
    {
    }

    @Override
    public void processGetStartTag(String tag)
    {
    }

    @Override
    public void processResultStartTag(String tag)
    {
        if (countTag.equals(tag))
        {
            // Count text is parsed with 0 passed to NumericUtils.parseInt as the fallback.
            count = NumericUtils.parseInt(readText(), 0);
        }
        else if(priceTag.equals(tag)){
            price = readText();
        }
    }

    @Override
    public void processEndTag(String tag)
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
        if (mListener != null)
        {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.QUICKLY_XUEHUI_COUNT);
            // The price travels in the event's first string slot and the count in its int slot,
            // and listeners read them from there.
            event.setStrData1(price);
            event.setIntData(count);
            mListener.onNewXmppEventPostRequest(event);
        }
    }
}
