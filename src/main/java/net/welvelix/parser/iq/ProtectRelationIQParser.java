/*
 * Builds a ProtectRelation from a reply that lists users under target and guard sections, and
 * posts it with any error code and text as a GET_PROTECT_RELATION event. The isTarget flag is
 * state shared between tag callbacks. A target or guard start tag switches it, and each following
 * item goes into the list the flag selects. Items are therefore sorted by where they appear in
 * document order relative to the section tags.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.ProtectRelation;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class ProtectRelationIQParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

    private final String TAG = "ProtectRelationIQParser";

    private String errDes;
    private ProtectRelation relation;
    private final String CODE_TAG = "error";

    public ProtectRelationIQParser() {
        super();
    }

    /**
     * Selects the list for incoming items. It starts false, so items seen before any section tag
     * land in guard.
     */
    private boolean isTarget;

    @Override
    public void parseIQPackage(IQ packact, String id,
                               XmppEventListener2 listener) throws Exception {
        mListener = listener;

        errDes = "";
        code = 0;
        relation = null;
        isTarget = false;

        // A fresh relation for each packet keeps users from earlier replies out of this one.
        relation = new ProtectRelation();

        startParse(packact, id, this);
    }

    @Override
    public void processErrorStartTag(String str) {
        if (str.equals(CODE_TAG)) {
            code = NumericUtils.parseInt(getAttValue("code"), 0);
            // The error element's text becomes the description sent in strData1.
            errDes = readText();
        }
    }

    @Override
    public void processSetStartTag(String str) {
    }

    @Override
    public void processGetStartTag(String str) {
    }

    @Override
    public void processResultStartTag(String name) {

        // Only start tags change the flag, and end tags are not tracked, so the flag holds until
        // the next section tag.
        if ("target".equals(name)) {
            isTarget = true;
        } else if ("guard".equals(name)) {
            isTarget = false;
        } else if ("item".equals(name)) {

            // Each item becomes a User carrying only jid, nick, sex and large avatar.
            User u = new User();
            u.setJid(getAttValue("username"));
            u.setNick(getAttValue("nick"));
            u.setSex(getAttValue("sex"));
            u.setLarge_avatar(getAttValue("avatar"));

            // For example, a target tag with one item followed by a guard tag with two items
            // yields one target user and two guard users.
            if (isTarget) {
                relation.getTarget().add(u);
            } else {
                relation.getGuard().add(u);
            }

        }
    }

    @Override
    public void processEndTag(String str) {
    }

    @Override
    public void processStartDocument() {
    }

    @Override
    public void processEndDocument() {

        this.onCallback();
    }

    @Override
    protected void onCallback() {
        if (mListener != null) {
            ALXmppEvent event = new ALXmppEvent(
                    ALXmppEventType.GET_PROTECT_RELATION);
            event.setResponseCode(code);
            event.setStrData1(errDes);
            event.setData(relation);
            mListener.onNewXmppEventPostRequest(event);
        }
    }
}
