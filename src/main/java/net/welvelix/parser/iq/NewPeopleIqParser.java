/*
 * Collects the users listed in an IQ reply into a list of User objects and hands it to the
 * listener's onJxaGetNewPeopleList once the document ends. Unlike the BaseIQParser2 parsers, it
 * builds on BaseIQParser with an XmppListener, runs the base parseIQPackage first, and ignores
 * error tags.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;

import net.dalrira.User;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class NewPeopleIqParser extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback{

    private final String TAG = "NewPeopleIqParser";
    private ArrayList<User> userList;

    @Override
    public void parseIQPackage(IQ packact, String stream, XmppListener listener) throws Exception {
        super.parseIQPackage(packact, stream, listener);
        // The packet's IQ type is recorded before parsing starts.
        mIqType = packact.getType();
        mListener = listener;
        userList = new ArrayList<User>();
        startParse(packact, stream, this);
    }

    @Override
    public void processErrorStartTag(String localName) {

    }

    @Override
    public void processSetStartTag(String localName) {
    }

    @Override
    public void processGetStartTag(String localName) {
    }

    @Override
    public void processResultStartTag(String localName) {
        // Each item tag adds one user, and its avatar attribute is stored as the large avatar. An
        // empty reply yields an empty list rather than null.
        if ("item".equals(localName)) {
            User user = new User();
            user.setJid(getAttValue("jid"));
            user.setNick(getAttValue("nick"));
            user.setLarge_avatar(getAttValue("avatar"));
            userList.add(user);
        }
    }

    @Override
    public void processEndTag(String localName) {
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
            mListener.onJxaGetNewPeopleList(userList);
        }
    }
}
