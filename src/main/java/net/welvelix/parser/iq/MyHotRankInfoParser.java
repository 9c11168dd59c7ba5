/*
 * Turns an IQ reply about the user's hot-rank standings into one MyHotListInfo and posts it as an
 * XMPP_GET_MY_HOT_RANK_INFO event. parseIQPackage resets the error code, listener, result object
 * and scope flag, then startParse feeds start tags to the process* callbacks. processEndDocument
 * triggers onCallback, which posts the result. Rank entries are routed by the isAll flag that the
 * most recent rankall or rankarea tag set, so a board tag must come before its entries for them to
 * land in the global rather than the zone slots. An error tag stores its code attribute, which
 * travels with the event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.MyHotListInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class MyHotRankInfoParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {
    /**
     * Built fresh on every parse. Each ranking tag replaces one of its twelve rank slots (six
     * boards, each global or zone) with a new MyHotRankDetailsInfo, so if a tag repeats within the
     * same scope only the last one is kept.
     */
    private MyHotListInfo hotListInfo;
    /**
     * True after a rankall tag and false after a rankarea tag. No end tag resets it, so the value
     * holds until the next of those two tags.
     */
    private boolean                isAll = false;

    @Override
    public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
        // code and mListener live in the base class. Resetting code here keeps an error from an
        // earlier reply out of this one, since only an error tag changes it.
        code = 0;
        mListener = listener;

        hotListInfo = null;
        hotListInfo = new MyHotListInfo();

        // Entries seen before any rankall or rankarea tag therefore fill the zone fields.
        isAll = false;

        startParse(packact, stream, this);
    }

    @Override
    public void processErrorStartTag(String localName) {

        if (localName.equals("error")) {
            // The code attribute is parsed with 0 passed as the default, and onCallback sends it
            // as the event's response code.
            code = NumericUtils.parseInt(getAttValue("code"), 0);
        }
    }

    @Override
    public void processSetStartTag(String localName) {

    }

    @Override
    public void processGetStartTag(String localName) {

    }

    @Override
    public void processResultStartTag(String localName) {

        // The scope tags carry no data of their own; they only decide whether the following
        // entries fill global or zone slots.
        if("rankall".equals(localName)){
            isAll = true;
        } else if("rankarea".equals(localName)) {
            isAll = false;
        } else if("rich".equals(localName)) {

            // rich entries carry the spent amount in consumgold, while the other boards use points
            // or glamourval, so each details object gets only the value field its board provides.
            String consumgold = getAttValue("consumgold");
            String rankValue = getAttValue("rank");

            // A rank of "-1" marks the user as not on this board. For example, rank="-1" gives
            // isRank false and rank="37" gives true. rankValue is still stored as the raw string
            // in both cases.
            boolean isRank = rankValue.equals("-1") ? false : true;
            String trend = getAttValue("trend");
            String gap = getAttValue("gap");


            // Example: a rich tag after rankall fills globalWeekRich, while the same tag after
            // rankarea fills zoneWeekRich.
            if(isAll) {
                hotListInfo.globalWeekRich = new MyHotRankDetailsInfo();
                hotListInfo.globalWeekRich.consumgold = consumgold;
                hotListInfo.globalWeekRich.gap = gap;
                hotListInfo.globalWeekRich.rankValue = rankValue;
                hotListInfo.globalWeekRich.trend = trend;
                hotListInfo.globalWeekRich.isRank = isRank;
            }else{
                hotListInfo.zoneWeekRich = new MyHotRankDetailsInfo();
                hotListInfo.zoneWeekRich.consumgold = consumgold;
                hotListInfo.zoneWeekRich.gap = gap;
                hotListInfo.zoneWeekRich.rankValue = rankValue;
                hotListInfo.zoneWeekRich.trend = trend;
                hotListInfo.zoneWeekRich.isRank = isRank;
            }

        } else if("goddness".equals(localName)) {

            // goddness and goddnesstotal read the same attributes (points, rank, trend, gap) and
            // differ only in whether they fill the week or the total slots.
            String points = getAttValue("points");
            String rankValue = getAttValue("rank");

            boolean isRank = rankValue.equals("-1") ? false : true;
            String trend = getAttValue("trend");
            String gap = getAttValue("gap");

            if(isAll) {
                hotListInfo.globalWeekGoddness = new MyHotRankDetailsInfo();
                hotListInfo.globalWeekGoddness.points = points;
                hotListInfo.globalWeekGoddness.rankValue = rankValue;

                hotListInfo.globalWeekGoddness.gap = gap;
                hotListInfo.globalWeekGoddness.trend = trend;
                hotListInfo.globalWeekGoddness.isRank = isRank;
            }else{
                hotListInfo.zoneWeekGoddness = new MyHotRankDetailsInfo();
                hotListInfo.zoneWeekGoddness.points = points;
                hotListInfo.zoneWeekGoddness.rankValue = rankValue;

                hotListInfo.zoneWeekGoddness.gap = gap;
                hotListInfo.zoneWeekGoddness.trend = trend;
                hotListInfo.zoneWeekGoddness.isRank = isRank;
            }



        } else if("goddnesstotal".equals(localName)) {

            String points = getAttValue("points");
            String rankValue = getAttValue("rank");

            boolean isRank = rankValue.equals("-1") ? false : true;
            String trend = getAttValue("trend");
            String gap = getAttValue("gap");

            if(isAll) {
                hotListInfo.globalTotalGoddness = new MyHotRankDetailsInfo();
                hotListInfo.globalTotalGoddness.points = points;
                hotListInfo.globalTotalGoddness.rankValue = rankValue;
                hotListInfo.globalTotalGoddness.isRank = isRank;
                hotListInfo.globalTotalGoddness.gap = gap;
                hotListInfo.globalTotalGoddness.trend = trend;
            } else {
                hotListInfo.zoneTotalGoddness = new MyHotRankDetailsInfo();
                hotListInfo.zoneTotalGoddness.points = points;
                hotListInfo.zoneTotalGoddness.rankValue = rankValue;
                hotListInfo.zoneTotalGoddness.isRank = isRank;
                hotListInfo.zoneTotalGoddness.gap = gap;
                hotListInfo.zoneTotalGoddness.trend = trend;
            }
        } else if("glamour".equals(localName)) {

            // glamour and glamourtotal share glamourval as their value field and, like goddness,
            // split into week and total slots.
            String glamourval = getAttValue("glamourval");
            String rankValue = getAttValue("rank");

            boolean isRank = rankValue.equals("-1") ? false : true;
            String trend = getAttValue("trend");
            String gap = getAttValue("gap");

            if(isAll) {
                hotListInfo.globalWeekGlamour = new MyHotRankDetailsInfo();
                hotListInfo.globalWeekGlamour.glamourval = glamourval;
                hotListInfo.globalWeekGlamour.rankValue = rankValue;
                hotListInfo.globalWeekGlamour.isRank = isRank;
                hotListInfo.globalWeekGlamour.gap = gap;
                hotListInfo.globalWeekGlamour.trend = trend;
            } else {
                hotListInfo.zoneWeekGlamour = new MyHotRankDetailsInfo();
                hotListInfo.zoneWeekGlamour.glamourval = glamourval;
                hotListInfo.zoneWeekGlamour.rankValue = rankValue;
                hotListInfo.zoneWeekGlamour.isRank = isRank;
                hotListInfo.zoneWeekGlamour.gap = gap;
                hotListInfo.zoneWeekGlamour.trend = trend;
            }


        } else if("glamourtotal".equals(localName)) {

            String glamourval = getAttValue("glamourval");
            String rankValue = getAttValue("rank");

            boolean isRank = rankValue.equals("-1") ? false : true;
            String trend = getAttValue("trend");
            String gap = getAttValue("gap");

            if(isAll) {
                hotListInfo.globalTotalGlamour = new MyHotRankDetailsInfo();
                hotListInfo.globalTotalGlamour.glamourval = glamourval;
                hotListInfo.globalTotalGlamour.rankValue = rankValue;
                hotListInfo.globalTotalGlamour.isRank = isRank;
                hotListInfo.globalTotalGlamour.gap = gap;
                hotListInfo.globalTotalGlamour.trend = trend;
            } else {
                hotListInfo.zoneTotalGlamour = new MyHotRankDetailsInfo();
                hotListInfo.zoneTotalGlamour.glamourval = glamourval;
                hotListInfo.zoneTotalGlamour.rankValue = rankValue;
                hotListInfo.zoneTotalGlamour.isRank = isRank;
                hotListInfo.zoneTotalGlamour.gap = gap;
                hotListInfo.zoneTotalGlamour.trend = trend;
            }

        } else if("rookie".equals(localName)) {

            // rookie also reads glamourval but only has week slots, one global and one zone.
            String glamourval = getAttValue("glamourval");
            String rankValue = getAttValue("rank");

            boolean isRank = rankValue.equals("-1") ? false : true;
            String trend = getAttValue("trend");
            String gap = getAttValue("gap");

            if(isAll) {
                hotListInfo.globalWeekRookie = new MyHotRankDetailsInfo();
                hotListInfo.globalWeekRookie.glamourval = glamourval;
                hotListInfo.globalWeekRookie.rankValue = rankValue;
                hotListInfo.globalWeekRookie.isRank = isRank;
                hotListInfo.globalWeekRookie.gap = gap;
                hotListInfo.globalWeekRookie.trend = trend;
            } else {
                hotListInfo.zoneWeekRookie = new MyHotRankDetailsInfo();
                hotListInfo.zoneWeekRookie.glamourval = glamourval;
                hotListInfo.zoneWeekRookie.rankValue = rankValue;
                hotListInfo.zoneWeekRookie.isRank = isRank;
                hotListInfo.zoneWeekRookie.gap = gap;
                hotListInfo.zoneWeekRookie.trend = trend;
            }

        } else if("myarea".equals(localName)){
            // myarea is read as element text through readText rather than from an attribute, and
            // it is stored regardless of isAll.
            hotListInfo.myZone = readText();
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
        // The result is posted only once the whole stream has been parsed, after every rank slot
        // has had its chance to be filled.
        onCallback();
    }

    @Override
    protected void onCallback() {
        // Without a listener the parsed data is dropped. When an error tag was parsed, the event
        // carries that code together with whatever hotListInfo holds.
        if (mListener != null) {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_GET_MY_HOT_RANK_INFO);
            event.setResponseCode(code);
            event.setData(hotListInfo);
            mListener.onNewXmppEventPostRequest(event);
        }
    }
}
