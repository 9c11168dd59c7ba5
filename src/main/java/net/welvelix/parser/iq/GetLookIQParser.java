/*
 * Parses a look-list reply into LookUser entries, AdInfo ads, a more flag and a num string, and
 * posts them with the request IQ as a GET_LOOK_LIST event. parseIQPackage keeps the IQ and resets
 * all results. Each user tag and each item tag adds one entry built from attributes, num and more
 * come from tag text, and the end of the document posts the event.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;

import net.dalrira.AdInfo;
import net.dalrira.LookUser;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class GetLookIQParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback
{
    private String num;
    private ArrayList users;
    private ArrayList ads;
    private boolean more = false;
    private IQ iqPacket;

    private final String parserTag = "GetNearbyIQParser";

    @Override
    public void parseIQPackage(IQ iq, String jid, XmppEventListener2 mListener)
    {
        this.mListener = mListener;
        this.iqPacket = iq;
        this.more = false;
        this.users = new ArrayList();
        this.ads = new ArrayList();
        this.num = null;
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
        if ("num".equals(tag))
        {
            num = readText();
        }
        else if (tag.equals("user"))
        {
            LookUser user = new LookUser();
            user.setJid(getAttValue("jid"));
            user.setNick(getAttValue("nick"));
            user.setSex(getAttValue("sex"));
            user.setAvatar(getAttValue("avatar"));
            user.setVipLevel(getAttValue("viplevel"));
            user.setAge(getAttValue("age"));
            user.setZodiac(getAttValue("zodiac"));
            user.setSign(getAttValue("sig"));
            // The famlev attribute feeds the star level, and goldlevel feeds the wealth level.
            user.setStarLevel(getAttValue("famlev"));
            user.setWealthLevel(getAttValue("goldlevel"));
            user.setWealthLevelName(getAttValue("goldlevelname"));
            user.setCity(getAttValue("city"));
            users.add(user);
        }
        else if (tag.equals("item"))
        {
            AdInfo ad = new AdInfo();
            ad.setImageId(getAttValue("pic"));
            ad.setUrl(getAttValue("link"));
            // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing
            // inner attribute means false.
            ad.setInner(Boolean.parseBoolean(getAttValue("inner")));
            ads.add(ad);
        }
        else if (tag.equals("more"))
        {
            String more = readText();
            // The same rule applies: only "true", ignoring case, sets more. The local string
            // shadows the field, so the this. prefix is needed.
            this.more = Boolean.parseBoolean(more);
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
        onCallback();
    }

    @Override
    protected void onCallback()
    {
        if (mListener != null)
        {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_LOOK_LIST);
            // The event slots are fixed: data2 holds the original IQ, data the users, data1 the
            // ads, the boolean the more flag, and strData1 holds num, which stays null when no num
            // tag arrived.
            event.setData2(iqPacket);
            event.setData(users);
            event.setData1(ads);
            event.setBoolean(more);
            event.setStrData1(num);
            mListener.onNewXmppEventPostRequest(event);
        }
    }
}
