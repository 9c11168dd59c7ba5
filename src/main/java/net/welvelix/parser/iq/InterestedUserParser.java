/*
 * Collects LookUser entries from an interested-users result IQ and reports them, with an error
 * code and a more flag, as a GET_INTERESTED_LIST event. parseIQPackage resets the state and runs
 * the parse. Each item start tag adds one user built from its attributes, the items start tag sets
 * the more flag, and the document end posts the event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.LookUser;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class InterestedUserParser extends BaseIQParser2 implements
        IQParseEventHandler.IQXmlParseEventCallback {
    private ArrayList users;
    private final String ERROR_TAG = "error";
    private int errorCode;
    private boolean hasMore = false;

    @Override
    public void parseIQPackage(IQ iq, String subNameSpace, XmppEventListener2 l) {
        // Reset per call so values from an earlier reply are not carried over; the new list leaves
        // an earlier event's data untouched.
        hasMore = false;
        this.errorCode = 0;
        users = new ArrayList();
        this.mListener = l;
        startParse(iq, subNameSpace, this);
    }

    @Override
    public void processErrorStartTag(String attributeName) {
        if (attributeName.equals(ERROR_TAG)) {
            // A missing or non-numeric code gives 0, which the event then reports as its response
            // code.
            errorCode = NumericUtils.toInt(getAttValue("code"), 0);
        }
    }

    @Override
    public void processSetStartTag(String attributeName) {
    }

    @Override
    public void processGetStartTag(String value) {
    }

    @Override
    public void processResultStartTag(String elementName) {
        if ("item".equals(elementName)) {
            LookUser user = new LookUser();
            user.setJid(getAttValue("jid"));
            user.setNick(getAttValue("nick"));
            user.setSex(getAttValue("sex"));
            user.setAvatar(getAttValue("avatar"));
            user.setVauth(getAttValue("vauth"));
            user.setAge(getAttValue("age"));
            user.setShen(getAttValue("shen"));
            user.setVip(getAttValue("vip"));
            // The famlevel and sig attributes feed setFamousLevel and setSign; every attribute is
            // kept as a string.
            user.setFamousLevel(getAttValue("famlevel"));
            user.setSign(getAttValue("sig"));
            users.add(user);
        } else if ("items".equals(elementName)) {
            // Only an exact "true" sets the flag; a missing attribute leaves it false.
            if ("true".equals(getAttValue("more"))) {
                hasMore = true;
            }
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
            ALXmppEvent evt = new ALXmppEvent(
                    ALXmppEventType.GET_INTERESTED_LIST);
            evt.setResponseCode(errorCode);
            evt.setData(users);
            // The users list goes in the event's data slot and the more flag in its boolean slot.
            evt.setBoolean(hasMore);
            mListener.onNewXmppEventPostRequest(evt);
        }
    }
}
