/*
 * Parses a protect-user list IQ into User objects plus a ProtectInfo summary, and hands them with
 * the error code to the XmppListener's onMyProtectUsers when the document ends. A protect element
 * sets the level that each following item receives. pendingLevel passes that level to the protect
 * record of only the first following item. An extend element fills ProtectInfo with total days,
 * rank and gap.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.ProtectInfo;
import net.dalrira.User;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class ParseGetMyProtectUserList extends BaseIQParser implements
        IQParseEventHandler.IQXmlParseEventCallback {

    private final String TAG = "ParseGetMyProtectUserList";
    private final String ERROR_TAG = "error";
    private ArrayList users;
    private int errorCode;
    /**
     * Level from the latest protect element; each later item gets it through setProtectLevel.
     */
    private int protectLevel;
    /**
     * Copy of protectLevel that one item consumes; 0 means none is pending.
     */
    private int pendingLevel;
    private ProtectInfo protectInfo;

    @Override
    public void parseIQPackage(IQ iq, String subNameSpace, XmppListener l) {
        this.mListener = l;
        this.errorCode = 0;
        protectLevel = 0;
        pendingLevel = 0;
        // Setting the fields to null and then allocating new objects gives the mListener fresh
        // objects on each parse.
        users = null;
        protectInfo = null;
        users = new ArrayList();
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
            // A missing or non-numeric level gives 0, and a 0 level is never put on a protect
            // record because pendingLevel then stays 0.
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
            // days goes into the user's protect record, so getProtectRecord must return an object
            // on a new User.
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
            mListener.onMyProtectUsers(errorCode, users, protectInfo);
        }
    }
}
