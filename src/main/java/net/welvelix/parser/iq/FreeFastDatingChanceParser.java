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
    public void parseEventIQ(IQ iq, String jid, XmppEventListener2 xmppListener)
    {
        this.eventListener = xmppListener;
        // Zero count and empty price are what the listener gets when the reply omits those
        // elements.
        this.count = 0;
        this.price = "";
        this.parseXml(iq, jid, this);
    }

    @Override
    public void onIQTag(String tag)
    {
    }

    @Override
    public void onStartTag(String tag)
    {
    }

    @Override
    public void onTagText(String tag)
    {
    }

    @Override
    public void onElement(String tag)
    {
        if (countTag.equals(tag))
        {
            // Non-numeric or missing count becomes 0 instead of throwing.
            count = NumericUtils.parseInt(getText(), 0);
        }
        else if(priceTag.equals(tag)){
            price = getText();
        }
    }

    @Override
    public void onEndTag(String tag)
    {
    }

    @Override
    public void onStartDocument()
    {
    }

    @Override
    public void onEndDocument()
    {
        finishParse();
    }

    @Override
    protected void finishParse()
    {
        super.finishParse();
        if (eventListener != null)
        {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.QUICKLY_XUEHUI_COUNT);
            // Price travels as the string value and the count as the int value of the event.
            event.setStringValue(price);
            event.setIntValue(count);
            eventListener.onXmppEvent(event);
        }
    }
}
