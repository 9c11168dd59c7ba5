/*
 * Holds a user's standing on twelve rank boards, six global and six for the zone named in myZone,
 * each as a MyHotRankDetailsInfo. The fields are public and start null, so readers must check each
 * one before use.
 */
package net.dalrira;

import java.io.Serializable;

import net.welvelix.parser.iq.MyHotRankDetailsInfo;

public class MyHotListInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String myZone;

    public MyHotRankDetailsInfo globalWeekGoddness;
    public MyHotRankDetailsInfo globalWeekRich;
    public MyHotRankDetailsInfo globalWeekRookie;
    public MyHotRankDetailsInfo globalWeekGlamour;
    public MyHotRankDetailsInfo globalTotalGoddness;  //累计女神
    public MyHotRankDetailsInfo globalTotalGlamour;   //魅力女神

    public MyHotRankDetailsInfo zoneWeekGoddness;
    public MyHotRankDetailsInfo zoneWeekRich;
    public MyHotRankDetailsInfo zoneWeekRookie;
    public MyHotRankDetailsInfo zoneWeekGlamour;
    public MyHotRankDetailsInfo zoneTotalGoddness;  //累计女神
    public MyHotRankDetailsInfo zoneTotalGlamour;   //魅力女神

}
