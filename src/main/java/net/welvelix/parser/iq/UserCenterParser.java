/*
 * Parses a user-center IQ result and copies each recognized element into the shared App.myVcard
 * profile rather than into an object of its own. parseIQPackage clears the error code, keeps the
 * listener and hands the packet to startParse, which calls back the process methods as tags are
 * met. Error elements set the response code, and result elements update the profile. The end of
 * the document triggers onCallback, which posts an XMPP_GET_USER_CENTER event carrying only the
 * code, so listeners read the results from the profile itself.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.talrera.lib.utils.ALLog;

import net.dalrira.Intimate;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class UserCenterParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

    @Override
    public void parseIQPackage(IQ packact, String xmlPacket, XmppEventListener2 mListener) throws Exception {
        // Clearing the code first stops a code from an earlier packet parsed by this instance from
        // carrying over; it stays 0 unless an error element sets it.
        code = 0;
        this.mListener = mListener;
        startParse(packact, xmlPacket, this);
    }

    @Override
    public void processErrorStartTag(String tag) {
        if (tag.equals("error")) {
            // A missing or non-numeric code attribute falls back to 0, the same value the code
            // holds when no error element appears at all.
            code = NumericUtils.parseInt(getAttValue("code"), 0);
        }
    }

    @Override
    public void processSetStartTag(String tag) {
    }

    @Override
    public void processGetStartTag(String tag) {
    }

    @Override
    public void processResultStartTag(String tag) {
        if (tag.equals("nick")) {
            App.myVcard.setNick(readText());
        } else if (tag.equals("vauthed")) {
            // ignored
        } else if (tag.equals("viplevel")) {
            // The end attribute is parsed twice, once for the log and once for the stored expiry;
            // a missing or non-numeric value gives 0 in both places.
            String expired = getAttValue("end");
            ALLog.e("test usser center vip expired=" + NumericUtils.parseLong(expired, 0));
            App.myVcard.setVipExpired(NumericUtils.parseLong(expired, 0));
            int viplevel = NumericUtils.parseInt(readText(), 0);
            App.myVcard.setViplevel(viplevel);
        } else if (tag.equals("meililevel")) {
            App.myVcard.setGlobalGlmour(NumericUtils.parseInt(readText(), 0));
        } else if (tag.equals("nvshenlevel")) {
            App.myVcard.setGlobalGreet(NumericUtils.parseInt(readText(), 0));
        } else if (tag.equals("gifts")) {
            App.myVcard.setGiftCount(readText());
        } else if (tag.equals("points")) {
            App.myVcard.setMyPoints(readText());
        } else if (tag.equals("famouslevel")) {
            // Unlike the other levels, a missing or bad value defaults to -1 here, so an absent
            // level stays distinguishable from a level of 0.
            App.myVcard.setFamouslevel(NumericUtils.parseInt(readText(), -1));
        } else if (tag.equals("jiebai")) {
            // A new Intimate replaces whatever entry the profile's relation held, with id and
            // status stored as raw attribute strings.
            Intimate i = new Intimate();
            i.setId(getAttValue("id"));
            i.setStatus(getAttValue("status"));
            App.myVcard.getRelation().setIntimate(i);
        } else if (tag.equals("marry")) {
            String marryId = getAttValue("id");
            int marState = NumericUtils.parseInt(getAttValue("status"), 0);
            App.myVcard.getRelation().setMarStatus(marState);
            App.myVcard.getRelation().setMarryId(marryId);
        } else if (tag.equals("honors")) {
            int honorsCount = NumericUtils.parseInt(readText(), 0);
            App.myVcard.setNumOfMedals(honorsCount);
        } else if (tag.equals("starlevel")) {
            int starLevel = NumericUtils.parseInt(readText(), 0);
            App.myVcard.setStarState(starLevel);
            // Only a positive star level sets the hall-of-fame flag; a level of 0 leaves any flag
            // set earlier unchanged.
            if (starLevel > 0) {
                App.myVcard.setHalloffame("1");
            }
        } else if (tag.equals("photos")) {
            App.myVcard.setNumofPic(NumericUtils.parseInt(readText(), 0));
        } else if ("shen".equals(tag)) {
            App.myVcard.getGoldInfo().setType(getAttValue("type"));
            App.myVcard.getGoldInfo().setLevel(NumericUtils.parseInt(getAttValue("level"), 0));
            App.myVcard.getGoldInfo().setGap(NumericUtils.parseInt(getAttValue("gap"), 0));
        }
    }

    @Override
    public void processEndTag(String tag) {
    }

    @Override
    public void processStartDocument() {
    }

    @Override
    public void processEndDocument() {
        // The callback fires only at the end of the document, after every tag has already updated
        // the profile.
        onCallback();
    }

    @Override
    protected void onCallback() {
        super.onCallback();
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_GET_USER_CENTER);
        event.setResponseCode(code);
        // Without a listener the event is built but never delivered.
        if (mListener != null) {
            mListener.onNewXmppEventPostRequest(event);
        }
    }

}
