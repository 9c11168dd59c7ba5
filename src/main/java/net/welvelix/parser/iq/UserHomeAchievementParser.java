/*
 * Parses a user-home achievements IQ result into a fresh User: its jid, gift list, honor list and
 * custom praise list with their counts. parseIQPackage resets all per-packet state before
 * startParse drives the process callbacks. Two flags record whether parsing is inside an honors or
 * a praise element, so the shared item tag goes to the right list. Each list is attached to the
 * user only when its closing tag is seen. At document end the user and response code are posted as
 * a GET_USER_HOME_ACHIEVEMENT event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.StringUtil;

import java.util.ArrayList;

import net.dalrira.Gifts;
import net.dalrira.Honor;
import net.dalrira.User;
import net.dalrira.UserPraise;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class UserHomeAchievementParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {
    private User user;
    private ArrayList<Gifts> giftArray;
    private ArrayList<Honor> honors;
    ArrayList<UserPraise> userPraiseArray;
    /**
     * Set by the opening honors or praise tag and cleared by the matching end tag; together they
     * decide what an item element becomes.
     */
    private boolean isHonor;
    private boolean isPraise;
    private final String CODE_TAG = "error";

    @Override
    public void parseIQPackage(IQ packact, String xmlPacket, XmppEventListener2 mListener) throws Exception {
        // Results from a previous packet are dropped and new containers created, so nothing parsed
        // earlier leaks into this packet's user.
        user = null;
        giftArray = null;
        honors = null;
        userPraiseArray = null;
        isHonor = false;
        isPraise = false;

        user = new User();
        giftArray = new ArrayList<>();
        honors = new ArrayList<>();
        userPraiseArray = new ArrayList<>();
        this.mListener = mListener;
        startParse(packact, xmlPacket, this);
    }

    @Override
    public void processErrorStartTag(String tag) {
        if (tag.equals(CODE_TAG)) {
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
        if ("jid".equals(tag)) {
            String jid = readText();
            user.setJid(jid);
        } else if ("gifts".equals(tag)) {
            // The gift count is kept as the raw attribute string, not parsed to a number.
            String giftCount = getAttValue("count");
            user.setGiftCount(giftCount);
        } else if ("gift".equals(tag)) {
            Gifts g = new Gifts();
            g.setName(getAttValue("name"));
            g.setId(getAttValue("id"));
            g.setType(getAttValue("type"));
            g.setFileId(getAttValue("url2"));
            g.setCount(getAttValue("count"));
            giftArray.add(g);
        } else if ("honors".equals(tag)) {
            String shonorsCount = getAttValue("count");
            // The count is set only when StringUtil.isNull reports the attribute present; a
            // present but non-numeric value still becomes 0.
            if (!StringUtil.isNull(shonorsCount)) {
                int honorsCount = NumericUtils.parseInt(shonorsCount, 0);
                user.setHonorsCount(honorsCount);
            }
            isHonor = true;
        } else if ("item".equals(tag)) {
            // Honors take precedence: if both flags were set, the item becomes a Honor. An item
            // outside both elements is ignored.
            if (isHonor) {
                String fileid = getAttValue("fileid");
                String light = getAttValue("light");
                Honor mHonor = new Honor(light, fileid);
                honors.add(mHonor);
            } else if (isPraise) {
                UserPraise praise = new UserPraise();
                praise.setHalloffame(getAttValue("halloffame"));
                // A missing or non-numeric dateline gives 0.
                praise.setPraiseSecond(NumericUtils.parseLong(getAttValue("dateline"), 0));
                praise.setText(readText());
                userPraiseArray.add(praise);
            }
        } else if ("praise".equals(tag)) {
            String custom = getAttValue("count");
            user.setCustomAppraiseCount(custom);
            isPraise = true;
        }
    }

    @Override
    public void processEndTag(String tag) {
        // Lists are handed to the user only here, at the closing tags; if a closing tag never
        // arrives, the list is filled but never attached.
        if ("honors".equals(tag)) {
            user.setHonors(honors);
            isHonor = false;
        } else if ("praise".equals(tag)) {
            user.setUserCustomPraiseList(userPraiseArray);
            isPraise = false;
        } else if ("gifts".equals(tag)) {
            user.setGifts(giftArray);
        }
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
        // The event, including the parsed user, is posted only when a listener was supplied.
        if (mListener != null) {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_USER_HOME_ACHIEVEMENT);
            event.setResponseCode(code);
            event.setData(user);
            mListener.onNewXmppEventPostRequest(event);
        }
    }
}
