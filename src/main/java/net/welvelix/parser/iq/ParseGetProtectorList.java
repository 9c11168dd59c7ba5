package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.ProtectInfo;
import net.dalrira.User;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * Parses this account's protectors, the per-group protect level, the extend summary and whether
 * the user protects back.
 */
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
    public void parse(IQ iq, String subNameSpace, XmppListener l) {
        this.listener = l;
        this.errorCode = 0;
        protectLevel = 0;
        pendingLevel = 0;
        users = null;
        protectInfo = null;
        users = new ArrayList();
        // Reset each call so a missing extend element reports false and not the previous reply's
        // value.
        mineProtect = false;
        protectInfo = new ProtectInfo();
        runParser(iq, subNameSpace, this);
    }

    @Override
    public void onTag(String attributeName) {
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

        if (elementName.equals("protect")) {
            protectLevel = NumericUtils.toInt(getAttribute("level"), 0);
            // The level is kept twice. protectLevel applies to every following item, and
            // pendingLevel is spent on the first one.
            pendingLevel = protectLevel;
        } else if (elementName.equals("item")) {
            User user = new User();
            user.setJid(getAttribute("username"));
            user.setNick(getAttribute("nick"));
            user.setSex(getAttribute("sex"));
            user.setAvatar(getAttribute("avatar"));
            user.setVipLevel(NumericUtils.toInt(getAttribute("viplevel"), 0));
            user.setVauthed(NumericUtils.toInt(getAttribute("vauthed"), 0));
            user.setEndTime(getAttribute("endtime"));
            user.setFamousLevel(NumericUtils.toInt(getAttribute("famouslevel"), 0));
            user.setMeiliLevel(NumericUtils.toInt(getAttribute("meililevel"), 0));
            user.setAreaMeiliLevel(NumericUtils.toInt(getAttribute("areameililevel"), 0));
            user.setNvshenLevel(NumericUtils.toInt(getAttribute("nvshenlevel"), 0));
            user.setAreaNvshenLevel(NumericUtils.toInt(getAttribute("areanvshenlevel"), 0));
            user.getProtectRecord().setRecordDays(NumericUtils.toInt(getAttribute("days"), 0));
            user.shen = getAttribute("shen");
            // Every item gets the level of the last protect element seen before it, or 0 if none
            // came first.
            user.setProtectLevel(protectLevel);
            // only the first item after a protect element gets its level
            if (pendingLevel != 0) {
                user.getProtectRecord().setRecordLevel(pendingLevel);
                pendingLevel = 0;
            }
            users.add(user);
        } else if (elementName.equals("extend")) {
            // Only the exact value "true" sets the flag. A missing attribute makes getAttribute
            // return null and this call throws.
            mineProtect = getAttribute("mineprotect").equals("true");
            // The totaldays attribute fills the days field, separate from each item's per-record
            // days.
            protectInfo.setDays(NumericUtils.toInt(getAttribute("totaldays"), 0));
            protectInfo.setRank(NumericUtils.toInt(getAttribute("rank"), 0));
            protectInfo.setGap(NumericUtils.toInt(getAttribute("gap"), 0));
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
        if (listener != null) {
            listener.onProtectors(errorCode, mineProtect, users, protectInfo);
        }
    }
}
