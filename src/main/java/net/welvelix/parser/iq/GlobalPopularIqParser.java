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
    private RankingUser currentUser = null;
    private boolean hasMore = false;

    public GlobalPopularIqParser()
    {
    }

    @Override
    public void parseIQ(IQ iq, String jid, XmppListener xmppListener)
    {
        popularUsers = new ArrayList();
        currentUser = null;
        hasMore = false;
        this.xmppListener = xmppListener;
        this.parseXml(iq, jid, this);
    }

    @Override
    public void onIQTag(String tag)
    {
        
    }

    @Override
    public void onStartTag(String tag)
    {
        
    }

    @Override
    public void onTagText(String tag)
    {
        
    }

    @Override
    public void onElement(String tag)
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
    public void onEndTag(String tag)
    {
        
    }

    @Override
    public void onStartDocument()
    {
        
    }

    @Override
    public void onEndDocument()
    {
        this.finishParse();
    }

    @Override
    protected void finishParse()
    {
        super.finishParse();
        if (this.xmppListener != null)
        {
            this.xmppListener.onGlobalPopularList(popularUsers, hasMore);
        }
    }

    private void parseItem()
    {

        currentUser = new RankingUser();
        currentUser.setJid(getAttribute("jid"));
        currentUser.setNick(getAttribute("nick"));
        currentUser.setAvatar(getAttribute("avatar"));
        currentUser.setSex(getAttribute("sex"));
        currentUser.setGaveGifts(getAttribute("gavegifts"));
        currentUser.setGavePoints(getAttribute("gavepoints"));
        currentUser.setGettedGifts(getAttribute("gettedgifts"));
        currentUser.setGettedPoints(getAttribute("gettedpoints"));
        currentUser.setPopularity(getAttribute("popularity"));
        currentUser.setTotalCost(getAttribute("totalcost"));
        String viplevel = getAttribute("viplevel");
        // Non-digit or empty viplevel is skipped, leaving the RankingUser default.
        if (StringUtil.isNullOrEmpty(viplevel) == false)
        {
            if (viplevel.matches("\\d*"))
            {
                currentUser.setVipLevel(Integer.parseInt(viplevel));
            }
        }
        String vauthe = getAttribute("vauthed");
        // Same digit check as viplevel; too many digits would still make parseInt throw.
        if (vauthe != null && vauthe.length() > 0)
        {
            if (vauthe.matches("\\d*"))
            {
                currentUser.setVauthed(Integer.parseInt(vauthe));
            }
        }
        currentUser.setGlamour(getAttribute("glamour"));
        // Each item is added straight away, so the list keeps server order.
        popularUsers.add(currentUser);
    }

    private void parseMore()
    {

        String more = getText();
        // Throws if the more element has no text; only exact lowercase "true" sets the flag.
        if (more.equals("true"))
        {
            hasMore = true;
        }

    }

}
