/*
 * Turns each item element of a result IQ into a MeachLife holding its desc and time attributes,
 * and posts the list as a MY_ZUJI event when the document ends.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;

import net.dalrira.MeachLife;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class MyMeachLifeParser extends BaseIQParser2 implements
        IQParseEventHandler.IQXmlParseEventCallback {
    private final String itemTag = "item";
    private final String descTag = "desc";
    private final String timeTag = "time";
    private final String TAG = "MyMeachLifeParser";
    /**
     * Filled during one parse and carried by the event that parse posts.
     */
    private ArrayList lifeList;

    @Override
    public void parseIQPackage(IQ iq, String subNameSpace, XmppEventListener2 l) throws Exception {
        // The base parse runs first, and the mListener and list are then set again so this call's
        // values are the ones in use.
        super.parseIQPackage(iq, subNameSpace, l);
        mListener = l;
        // Must be set before startParse, since processResultStartTag adds to it.
        lifeList = new ArrayList();
        startParse(iq, subNameSpace, this);
    }

    @Override
    public void processErrorStartTag(String attributeName) {
    }

    @Override
    public void processSetStartTag(String attributeName) {
    }

    @Override
    public void processGetStartTag(String value) {
    }

    @Override
    public void processResultStartTag(String elementName) {
        if (itemTag.equals(elementName)) {
            MeachLife life = new MeachLife();
            // descTag and timeTag hold the attribute names read from the item element.
            life.setDesc(getAttValue(this.descTag));
            life.setTime(getAttValue(this.timeTag));
            lifeList.add(life);
        }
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
            // processErrorStartTag ignores errors, so this event carries only the list and no
            // response code.
            ALXmppEvent evt = new ALXmppEvent(ALXmppEventType.MY_ZUJI);
            evt.setData(lifeList);
            mListener.onNewXmppEventPostRequest(evt);
        }
    }
}
