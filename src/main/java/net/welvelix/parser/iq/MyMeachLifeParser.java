package net.welvelix.parser.iq;

import java.util.ArrayList;

import net.dalrira.MeachLife;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * Collects life-record items, each with a description and a time, and reports them as a MY_ZUJI
 * event.
 */
public class MyMeachLifeParser extends BaseIQParser2 implements
        IQParseEventHandler.IQXmlParseEventCallback {
    private final String itemTag = "item";
    private final String descTag = "desc";
    private final String timeTag = "time";
    private final String TAG = "MyMeachLifeParser";
    private ArrayList lifeList;

    @Override
    public void parse(IQ iq, String subNameSpace, XmppEventListener2 l) {
        // The base parse runs first, and the listener and list are then set again so this call's
        // values are the ones in use.
        super.parse(iq, subNameSpace, l);
        eventListener = l;
        // A new list each call keeps entries from an earlier reply out of this event.
        lifeList = new ArrayList();
        runParser(iq, subNameSpace, this);
    }

    @Override
    public void onTag(String attributeName) {
    }

    @Override
    public void onAttribute(String attributeName) {
    }

    @Override
    public void onText(String value) {
    }

    @Override
    public void onElementStart(String elementName) {
        if (itemTag.equals(elementName)) {
            MeachLife life = new MeachLife();
            // The desc and time values are item attributes, not child elements, so the tag
            // constants are used here as attribute names.
            life.setDesc(getAttribute(this.descTag));
            life.setTime(getAttribute(this.timeTag));
            lifeList.add(life);
        }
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
            // No error code is read or sent, so listeners cannot tell a failed reply from an empty
            // list.
            ALXmppEvent evt = new ALXmppEvent(ALXmppEventType.MY_ZUJI);
            evt.setList(lifeList);
            eventListener.onEvent(evt);
        }
    }
}
