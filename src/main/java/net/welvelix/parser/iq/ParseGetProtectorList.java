/*
 * Parses a protector list IQ into User objects, a ProtectInfo summary and a mineProtect flag, and
 * passes them with the error code to onProtectors on the XmppListener when the document ends. Each
 * protect element sets a level that every following item takes as its protect level. Only the
 * first item after that element also gets the level on its protect record, through pendingLevel.
 * An extend element supplies the flag, total days, rank and gap.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.ProtectInfo;
import net.dalrira.User;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class ParseGetProtectorList extends BaseIQParser implements
        IQParseEventHandler.IQXmlParseEventCallback {

    private final String TAG = "ParseGetProtectorList";
    private final String ERROR_TAG = "error";
    private ArrayList users;
    private int errorCode;
    private int protectLevel;
    private int pendingLevel;
    private boolean mineProtect;
    private ProtectInfo protectInfo;

    @Override
    public void parseIQPackage(IQ iq, String subNameSpace, XmppListener l) {
        this.mListener = l;
        this.errorCode = 0;
        protectLevel = 0;
        pendingLevel = 0;
        // The list and ProtectInfo are replaced with new objects rather than emptied, so objects
        // passed to the listener by an earlier parse stay as they were.
        users = null;
        protectInfo = null;
        users = new ArrayList();
        // Reset each call so a reply without an extend element reports false.
        mineProtect = false;
        protectInfo = new ProtectInfo();
        startParse(iq, subNameSpace, this);
    }

    @Override
    public void processErrorStartTag(String attributeName) {
        if (attributeName.equals(ERROR_TAG)) {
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

        if (elementName.equals("protect")) {
            // A missing or non-numeric level gives 0, which also leaves nothing pending for the
            // next item.
            protectLevel = NumericUtils.toInt(getAttValue("level"), 0);
            pendingLevel = protectLevel;
        } else if (elementName.equals("item")) {
            User user = new User();
            user.setJid(getAttValue("username"));
            user.setNick(getAttValue("nick"));
            user.setSex(getAttValue("sex"));
            user.setAvatar(getAttValue("avatar"));
            user.setVipLevel(NumericUtils.toInt(getAttValue("viplevel"), 0));
            user.setVauthed(NumericUtils.toInt(getAttValue("vauthed"), 0));
            user.setEndTime(getAttValue("endtime"));
            user.setFamousLevel(NumericUtils.toInt(getAttValue("famouslevel"), 0));
            user.setMeiliLevel(NumericUtils.toInt(getAttValue("meililevel"), 0));
            user.setAreaMeiliLevel(NumericUtils.toInt(getAttValue("areameililevel"), 0));
            user.setNvshenLevel(NumericUtils.toInt(getAttValue("nvshenlevel"), 0));
            user.setAreaNvshenLevel(NumericUtils.toInt(getAttValue("areanvshenlevel"), 0));
            // days is written into the user's protect record, which must therefore exist on a new
            // User.
            user.getProtectRecord().setRecordDays(NumericUtils.toInt(getAttValue("days"), 0));
            user.shen = getAttValue("shen");
            user.setProtectLevel(protectLevel);
            // only the first item after a protect element gets its level
            if (pendingLevel != 0) {
                user.getProtectRecord().setRecordLevel(pendingLevel);
                pendingLevel = 0;
            }
            users.add(user);
        } else if (elementName.equals("extend")) {
            // Only the exact string "true" makes mineProtect true.
            mineProtect = getAttValue("mineprotect").equals("true");
            // totaldays is stored as the ProtectInfo's days.
            protectInfo.setDays(NumericUtils.toInt(getAttValue("totaldays"), 0));
            protectInfo.setRank(NumericUtils.toInt(getAttValue("rank"), 0));
            protectInfo.setGap(NumericUtils.toInt(getAttValue("gap"), 0));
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
            mListener.onProtectors(errorCode, mineProtect, users, protectInfo);
        }
    }
}
