package net.welvelix.parser.iq;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

// 购买约会背景
public class BuyDatingSceneBackgroudParse extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback
{
    /**
     * Stays 0 unless the IQ carries a code tag; reset on every parse so a reused parser never
     * reports an earlier result.
     */
    private int resultCode;
    private String bgId;
    private String yinbiAmount;
   
    private final String parserTag = "BuyDatingSceneBackgroudParse";
    
    @Override
    public void parseIQ(IQ iq, String jid, XmppListener xmppListener)
    {
        super.parseIQ(iq, jid, xmppListener);
        this.packetId = iq.getPacketId();
        this.xmppListener = xmppListener;
        this.resultCode = 0;

        parseXml(iq, jid, this);
    }

    @Override
    public void onIQTag(String tag)
    {
        if ("code".equals(tag))
        {
            // Integer.parseInt throws on a missing or non-numeric code attribute, which aborts the
            // parse before the listener is called.
            this.resultCode = Integer.parseInt(getAttribute("code"));
        }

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
        if ("id".equals(tag))
        {
            bgId = getText();
        }
        else if ("yinbi".equals(tag))
        {
            yinbiAmount = getText();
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

        if (xmppListener != null)
        {
            // bgId and yinbiAmount are not reset per parse, so they keep the previous values when
            // the reply omits those elements.
            xmppListener.onBuyDatingSceneBackground(bgId, yinbiAmount, resultCode);
        }

    }
}
