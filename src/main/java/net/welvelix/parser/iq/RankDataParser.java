/*
 * Turns a ranking reply into one GET_RANK_DATA event. The event holds a RankData header (ranking
 * type, area and scope), a list of RankingUser entries, a has-more flag, and the caller's own rank
 * and gap. parseIQPackage resets every field before startParse, so nothing carries over between
 * packets. processResultStartTag dispatches on tag name: item tags go to parsePopularItem and the
 * items tag to parseHasMore. processEndDocument fires onCallback once the whole reply is read.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.StringUtil;

import java.util.ArrayList;

import net.dalrira.RankData;
import net.dalrira.RankingUser;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class RankDataParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

    private final String CODE_TAG = "error";
    private final String ITEM_TAG = "item";
    private ArrayList<RankingUser> list;
    private RankData data;
    /**
     * Holds the entry most recently built; only the list is sent out.
     */
    private RankingUser user = null;
    /**
     * Set to true only by parseHasMore and never set back during a parse.
     */
    private boolean hasMore = false;

    /**
     * -1 stands for no rank: it is the reset value and the fallback when the my element or its
     * rank attribute is missing or not numeric.
     */
    private int myRank = -1;// 我的排名
    /**
     * The gap is kept as the raw attribute string and is empty when no my element appears.
     */
    private String myGrp;// 与上一名的差距

    public RankDataParser() {
        super();
    }

    public void parseIQPackage(IQ packact, String id, XmppEventListener2 listener)
            throws Exception {
        code = 0;
        list = new ArrayList<RankingUser>();
        data = new RankData();
        user = null;
        hasMore = false;
        myRank = -1;
        myGrp = "";

        mListener = listener;
        this.startParse(packact, id, this);
    }

    @Override
    public void processErrorStartTag(String str) {
        if (str.equals(CODE_TAG)) {
            code = NumericUtils
                    .parseInt(getAttValue("code"), 0);
        }
    }

    @Override
    public void processSetStartTag(String str) {
    }

    @Override
    public void processGetStartTag(String str) {
    }

    @Override
    public void processResultStartTag(String str) {

        if (ITEM_TAG.equals(str)) {
            this.parsePopularItem();
        } else if ("items".equals(str)) {
            this.parseHasMore();
        } else if ("maintype".equals(str)) {
            // Each header field takes the text content of its element.
            data.setRanking(readText());
        } else if ("area".equals(str)) {
            data.setArea(readText());
        } else if ("scope".equals(str)) {
            data.setScope(readText());
        } else if ("my".equals(str)) {
            // The fallback is -1 rather than 0, so a bad value reads the same as no my element at
            // all.
            myRank = NumericUtils
                    .parseInt(getAttValue("rank"), -1);
            myGrp = getAttValue("gap");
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
        super.onCallback();

        if (mListener != null) {
            ALXmppEvent event = new ALXmppEvent(
                    ALXmppEventType.GET_RANK_DATA);
            // Listeners must read the parts from fixed slots: data holds the header, data1 the
            // user list, boolean the has-more flag, intData the own rank and strData1 the gap.
            event.setResponseCode(code);
            event.setData(data);
            event.setData1(list);
            event.setBoolean(hasMore);
            event.setIntData(myRank);
            event.setStrData1(myGrp);
            mListener.onNewXmppEventPostRequest(event);
        }
    }


    /**
     * 具体解析item数据
     */
    private void parsePopularItem() {
        // Each item gets a new RankingUser. Counts such as gifts, points, popularity and cost stay
        // strings, while age, levels and support totals are parsed with a fallback of 0.
        user = new RankingUser();
        user.setJid(getAttValue("jid"));
        user.setNick(getAttValue("nick"));
        user.setAvatar(getAttValue("avatar"));
        // age is written to the field directly instead of through a setter.
        user.age = NumericUtils.parseInt(getAttValue("age"), 0);
        user.setExplevel(NumericUtils.parseInt(
                getAttValue("explevel"), 0));
        user.setFamousLevel(NumericUtils.parseInt(
                getAttValue("famouslevel"), 0));
        user.setShenLevel(NumericUtils.parseInt(
                getAttValue("shen"), 0));
        user.setSex(getAttValue("sex"));
        user.setGaveGifts(getAttValue("gavegifts"));
        user.setGavePoints(getAttValue("gavepoints"));
        user.setGotGifts(getAttValue("gotgifts"));
        user.setGotPoints(getAttValue("gotpoints"));
        user.setPopularity(getAttValue("popularity"));
        user.setTotalcost(getAttValue("totalcost"));
        user.setTotalsup(NumericUtils.parseLong(getAttValue("totalsup"), 0));
        user.setWeeksup(NumericUtils.parseLong(getAttValue("weeksup"), 0));

        // The room id, host and port are stored as given, with no parsing.
        user.setShowRoomId(getAttValue("roomid"));
        user.setShowHost(getAttValue("host"));
        user.setShowPort(getAttValue("port"));

        String vip = getAttValue("viplevel");
        // Levels are applied only when the value is all digits; otherwise the setter is skipped
        // and the user keeps its default. For example, "12" sets 12, while "12a" leaves the level
        // unset. The isEmpty check keeps an empty string, which \d* also matches, away from
        // Integer.parseInt.
        if (!StringUtil.isEmpty(vip) && vip.matches("\\d*")) {
            user.setVipLevel(Integer.parseInt(vip));
        }

        String wealth = getAttValue("goldlevel");
        if (!StringUtil.isEmpty(wealth) && wealth.matches("\\d*")) {
            user.setWealthLevel(Integer.parseInt(wealth));
        }
        String auth = getAttValue("vauthed");
        // The null and length checks do the same job here as isEmpty above, so an empty vauthed
        // value is never parsed.
        if (auth != null && auth.length() > 0 && auth.matches("\\d*")) {
            user.setVauthed(Integer.parseInt(auth));
        }

        user.setGlamour(getAttValue("glamour"));
        user.setGuardGold(getAttValue("guardgold"));
        // Entries are appended in document order, so the list keeps the order the server sent.
        list.add(user);
    }

    /**
     * 解析是否有更多
     */
    private void parseHasMore() {

        // The check is case-sensitive, so only exactly "true" sets the flag; a missing
        // attribute leaves it false.
        if ("true".equals(getAttValue("more"))) {
            hasMore = true;
        }
    }
}
