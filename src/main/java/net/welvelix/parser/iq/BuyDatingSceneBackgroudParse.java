/*
 * Parses the reply to buying a dating-scene background and hands the background id, the yinbi
 * amount and a result code to the XmppListener. parseIQPackage resets the code and starts the
 * parse. Result tags fill the id and amount, an error-section code tag fills the code, and the end
 * of the document fires the callback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

// 购买约会背景
public class BuyDatingSceneBackgroudParse extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback
{
    private int resultCode;
    private String packetId;
    private String bgId;
    private String yinbiAmount;
   
    private final String parserTag = "BuyDatingSceneBackgroudParse";
    
    @Override
    public void parseIQPackage(IQ iq, String jid, XmppListener mListener) throws Exception
    {
        super.parseIQPackage(iq, jid, mListener);
        this.packetId = iq.getPacketId();
        this.mListener = mListener;
        // Zero stays the result when no code tag appears in an error section.
        this.resultCode = 0;

        startParse(iq, jid, this);
    }

    @Override
    public void processErrorStartTag(String tag)
    {
        if ("code".equals(tag))
        {
            // The code comes from the tag's own code attribute. The current value, 0 after the
            // reset, is passed to NumericUtils.toInt as the fallback.
            this.resultCode = NumericUtils.toInt(getAttValue("code"), this.resultCode);
        }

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
        if ("id".equals(tag))
        {
            bgId = readText();
        }
        else if ("yinbi".equals(tag))
        {
            yinbiAmount = readText();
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
            mListener.onBuyDatingSceneBackground(bgId, yinbiAmount, resultCode);
        }

    }
}
