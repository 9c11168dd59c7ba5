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

    private final String parserTag = "GetNearbyIQParser";

    @Override
    public void parseEventIQ(IQ iq, String jid, XmppEventListener2 xmppListener)
    {
        this.eventListener = xmppListener;
        this.more = false;
        this.users = new ArrayList();
        this.ads = new ArrayList();
        // num stays null when the reply has no num element.
        this.num = null;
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
        if ("num".equals(tag))
        {
            num = getText();
        }
        else if (tag.equals("user"))
        {
            // All user fields are kept as raw attribute strings; nothing is parsed or validated
            // here.
            LookUser user = new LookUser();
            user.setJid(getAttribute("jid"));
            user.setNick(getAttribute("nick"));
            user.setSex(getAttribute("sex"));
            user.setAvatar(getAttribute("avatar"));
            user.setVipLevel(getAttribute("viplevel"));
            user.setAge(getAttribute("age"));
            user.setZodiac(getAttribute("zodiac"));
            user.setSignature(getAttribute("sig"));
            user.setFameLevel(getAttribute("famlev"));
            user.setGoldLevel(getAttribute("goldlevel"));
            user.setGoldLevelName(getAttribute("goldlevelname"));
            user.setCity(getAttribute("city"));
            users.add(user);
        }
        else if (tag.equals("item"))
        {
            AdInfo ad = new AdInfo();
            ad.setPic(getAttribute("pic"));
            ad.setLink(getAttribute("link"));
            ad.setInner(getAttribute("inner"));
            ads.add(ad);
        }
        else if (tag.equals("more"))
        {
            String more = getText();
            // Boolean.parseBoolean gives false for null or anything but "true", ignoring case.
            this.more = Boolean.parseBoolean(more);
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
        finishParse();
    }

    @Override
    protected void finishParse()
    {
        // Unlike the other parsers, super.finishParse is not called; the event also carries the
        // raw IQ packet.
        if (eventListener != null)
        {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_LOOK_LIST);
            event.setPacket(iqPacket);
            event.setList(users);
            event.setExtraList(ads);
            event.setBoolValue(more);
            event.setStringValue(num);
            eventListener.onXmppEvent(event);
        }
    }
}
