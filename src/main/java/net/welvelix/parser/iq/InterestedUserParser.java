package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.LookUser;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * Builds the interested-user list from item elements and reports it, with the error code and the
 * more flag, as a GET_INTERESTED_LIST event.
 */
public class InterestedUserParser extends BaseIQParser2 implements
        IQParseEventHandler.IQXmlParseEventCallback {
    private ArrayList users;
    private final String ERROR_TAG = "error";
    private int errorCode;
    private boolean hasMore = false;

    @Override
    public void parse(IQ iq, String subNameSpace, XmppEventListener2 l) {
        hasMore = false;
        this.errorCode = 0;
        // A new list per call, because the event hands this list to listeners and reusing it would
        // change lists they already hold.
        users = new ArrayList();
        this.eventListener = l;
        runParser(iq, subNameSpace, this);
    }

    @Override
    public void onTag(String attributeName) {
        // An unparsable error code falls back to 0, which is the same value as success.
        if (attributeName.equals(ERROR_TAG)) {
            errorCode = NumericUtils.toInt(getAttribute("code"), 0);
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
        if ("item".equals(elementName)) {
            LookUser user = new LookUser();
            user.setJid(getAttribute("jid"));
            user.setNick(getAttribute("nick"));
            user.setSex(getAttribute("sex"));
            user.setAvatar(getAttribute("avatar"));
            // These fields are stored as raw strings with no numeric conversion, so an empty or
            // missing value is passed through unchanged.
            user.setVauth(getAttribute("vauth"));
            user.setAge(getAttribute("age"));
            user.setShen(getAttribute("shen"));
            user.setVip(getAttribute("vip"));
            user.setFamousLevel(getAttribute("famlevel"));
            user.setSignature(getAttribute("sig"));
            users.add(user);
        } else if ("items".equals(elementName)) {
            // Only the exact value "true" on the items element marks more pages. A missing
            // attribute leaves the flag false.
            if ("true".equals(getAttribute("more"))) {
                hasMore = true;
            }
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
            ALXmppEvent evt = new ALXmppEvent(
                    ALXmppEventType.GET_INTERESTED_LIST);
            evt.setErrorCode(errorCode);
            evt.setList(users);
            // The more-pages state travels in the event's generic flag.
            evt.setFlag(hasMore);
            eventListener.onEvent(evt);
        }
    }
}
