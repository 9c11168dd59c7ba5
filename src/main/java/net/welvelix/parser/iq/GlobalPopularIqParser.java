/*
 * Builds the global popularity ranking from a result IQ. Every item tag becomes a RankingUser
 * added to a list, a more tag sets a has-more flag, and the end of the document hands both to
 * XmppListener.onGlobalPopularList. parseIQPackage replaces the list and clears the flag, so each
 * parse reports only its own reply.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.util.StringUtil;

import java.util.ArrayList;

import net.dalrira.RankingUser;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class GlobalPopularIqParser extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback
{

    protected final String parserTag = "GlobalPopularIqParser";
    private ArrayList popularUsers;
    private final String itemTag = "item";
    private final String moreTag = "more";
    /**
     * Holds the RankingUser most recently built by parseItem. It is added to the list at once, so
     * nothing later depends on it.
     */
    private RankingUser currentUser = null;
    private boolean hasMore = false;

    public GlobalPopularIqParser()
    {
    }

    @Override
    public void parseIQPackage(IQ iq, String jid, XmppListener mListener)
    {
        popularUsers = new ArrayList();
        currentUser = null;
        hasMore = false;
        this.mListener = mListener;
        this.startParse(iq, jid, this);
    }

    @Override
    public void processErrorStartTag(String tag)
    {
        
    }

    @Override
    public void processSetStartTag(String tag)
    {
        
    }

    @Override
    public void processGetStartTag(String tag)
    {
        
    }

    @Override
    public void processResultStartTag(String tag)
    {

        if (itemTag.equals(tag))
        {
            this.parseItem();
        }
        else if (moreTag.equals(tag))
        {
            this.parseMore();
        }

    }

    @Override
    public void processEndTag(String tag)
    {
        
    }

    @Override
    public void processStartDocument()
    {
        
    }

    @Override
    public void processEndDocument()
    {
        this.onCallback();
    }

    @Override
    protected void onCallback()
    {
        super.onCallback();
        if (this.mListener != null)
        {
            this.mListener.onGlobalPopularList(popularUsers, hasMore);
        }
    }

    /**
     * Copies the item attributes into a new RankingUser and appends it to popularUsers. The VIP
     * level and the verified flag are converted to int only when their text is all digits.
     */
    private void parseItem()
    {

        currentUser = new RankingUser();
        currentUser.setJid(getAttValue("jid"));
        currentUser.setNick(getAttValue("nick"));
        currentUser.setAvatar(getAttValue("avatar"));
        currentUser.setSex(getAttValue("sex"));
        currentUser.setGaveGifts(getAttValue("gavegifts"));
        currentUser.setGavePoints(getAttValue("gavepoints"));
        currentUser.setGettedGifts(getAttValue("gettedgifts"));
        currentUser.setGettedPoints(getAttValue("gettedpoints"));
        currentUser.setPopularity(getAttValue("popularity"));
        currentUser.setTotalCost(getAttValue("totalcost"));
        String viplevel = getAttValue("viplevel");
        if (StringUtil.isNullOrEmpty(viplevel) == false)
        {
            // An empty or non-digit value such as "v2" leaves the VIP level unset on the new user.
            if (viplevel.matches("\\d*"))
            {
                currentUser.setVipLevel(Integer.parseInt(viplevel));
            }
        }
        String vauthe = getAttValue("vauthed");
        // This is the same check as for the VIP level, written out by hand: null or empty text is
        // skipped before the digit match.
        if (vauthe != null && vauthe.length() > 0)
        {
            if (vauthe.matches("\\d*"))
            {
                currentUser.setVauthed(Integer.parseInt(vauthe));
            }
        }
        currentUser.setGlamour(getAttValue("glamour"));
        popularUsers.add(currentUser);
    }

    private void parseMore()
    {

        String more = readText();
        // Only the exact lower-case "true" sets the flag, so "True" does not.
        if (more.equals("true"))
        {
            hasMore = true;
        }

    }

}
