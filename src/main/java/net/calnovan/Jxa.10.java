package net.calnovan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import net.dalrira.ConsumePackage;
import net.dalrira.ConsumptionRecords;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.SceneBackgroundResource;
import net.dalrira.SceneInfo;
import net.dalrira.User;
import org.xmlpull.v1.XmlPullParser;

public class Jxa extends Thread
{
    
    private static XmppListener listener = null;
    private XmlReader reader;    
    
    private void parseMyConsumptionRecords() throws IOException
    {
        ArrayList<ConsumptionRecords> list = new ArrayList<ConsumptionRecords>();
        // The query element comes before the items. Its namespace decides whether each item reads
        // the "jindou" or the "gold" attribute.
        boolean isYuanbao = false; // true when the query is the jindou history rather than gold
        // Reads events until any tag named "iq" appears. The opening iq has already been consumed
        // by the caller, so this is normally the closing tag. A nested element named iq would end
        // the parse early.
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("item"))
                {
                    ConsumptionRecords cPackage = new ConsumptionRecords();
                    // Records parsed before a jindouhistory query appears keep reading "gold"; the
                    // flag is never reset within one stanza.
                    if (!isYuanbao)
                    {
                        cPackage.setGold(reader.getAttribute("gold"));
                        cPackage.setYuanbao(false);
                    }
                    else
                    {
                        cPackage.setGold(reader.getAttribute("jindou"));
                        cPackage.setYuanbao(true);
                    }
                    cPackage.setConsumeReason(reader.getAttribute("desc"));
                    cPackage.setType(reader.getAttribute("type"));
                    if (reader.getAttribute("date") != null)
                        cPackage.setTime(new Date(1000L * Long.parseLong(reader.getAttribute("date"))));
                    list.add(cPackage);
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("query"))
                {
                    String ns = reader.getAttribute("xmlns");
                    if (ns != null && ns.equals("jabber:iq:moblove:jindouhistory"))
                        isYuanbao = true;
                }
                else if(reader.getType()==XmlPullParser.START_TAG&& tagname.equals("index"))
                {
                    // The index bounds are read but not kept; only the item list reaches the
                    // listener.
                    reader.getAttribute("start");
                    reader.getAttribute("end");
                }
                else if (tagname.equals("iq"))
                {
                    // The listener gets the list even when it is empty, for example when no item
                    // tags are present.
                    listener.onJxaGetMyConsumptionRecordListEvent(list);
                    return;
                }
            }
        }
    }
    
    private void parseGiveGift() throws IOException
    {
        // Each field stays null until its child element appears; a missing element leaves that
        // field unset when the result is delivered.
        Gifts gift = new Gifts();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("jid"))
                {
                    gift.setJid(parseText());
                }
                else if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("giftid"))
                {
                    gift.setId(parseText());
                }
                else if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("cost"))
                {
                    gift.setCost(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    // The status passed is always 0 here; this method sends no other value.
                    listener.onJxaGetGiveGiftResultEvent(0, gift);
                    return;
                }
            }
        }
    }
    
    private void parseGetMyGifts(boolean me) throws IOException
    {
        // The gift is replaced for each gift tag, so every list entry is a separate object.
        Gifts gift = new Gifts();
        ArrayList<Gifts> arr = new ArrayList<Gifts>();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("gift"))
                {
                    gift = new Gifts();
                    gift.setId(reader.getAttribute("id"));
                    gift.setFileId(reader.getAttribute("url2"));
                    gift.setName(reader.getAttribute("name"));
                    gift.setCount(reader.getAttribute("count"));
                    gift.setSumCount(reader.getAttribute("sumcount"));
                    gift.setNick(reader.getAttribute("sender"));
                    gift.setType(reader.getAttribute("type"));
                    gift.setGold(reader.getAttribute("gold"));
                    // Only the exact string "1" marks a custom gift; a missing attribute or any
                    // other value yields false.
                    gift.setCustomGift("1".equals(reader.getAttribute("customize")));
                    arr.add(gift);
                }
                else if (tagname.equals("iq"))
                {
                    // The same parse serves both the own-gifts and another user's gifts replies;
                    // only the listener callback differs.
                    if (me)
                        listener.onJxaGetMyGiftsListEvent(arr);
                    else
                        listener.onJxaGetUserGiftsListEvent(arr);
                    return;
                }
            }
        }
    }
    
    private void parseExchangeRate() throws IOException
    {
        // Each gift tag replaces the previous object, so only the last gift element's values reach
        // the listener.
        Gifts gift = new Gifts();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("gift"))
                {
                    gift = new Gifts();
                    gift.setId(reader.getAttribute("id"));
                    gift.setGold(reader.getAttribute("gold"));
                    gift.setPeriod(reader.getAttribute("day"));
                    gift.setExchangeRate(reader.getAttribute("exchangecount"));
                    gift.setType(reader.getAttribute("type"));
                    gift.setPoints(reader.getAttribute("points"));
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetExchangeRateEvent(0, gift);
                    return;
                }
            }
        }
    }
    
    private void parseExchangeGold() throws IOException
    {
        // All values come from attributes of the result element; repeated result elements
        // overwrite earlier values.
        Gifts gift = new Gifts();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("result"))
                {
                    gift.setPrice(reader.getAttribute("gold"));
                    gift.setType(reader.getAttribute("type"));
                }
                else if (tagname.equals("iq"))
                {
                    // This reports through the same gift-use callback as parseUseGift and
                    // parseExchangeObject, so the listener cannot tell them apart by callback
                    // alone.
                    listener.onJxaGetGiftUseResult(0, gift);
                    return;
                }
            }
        }
    }
    private void parseUseGift() throws IOException
    {
        Gifts gift = new Gifts();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG  && tagname.equals("result"))
                {
                    gift.setFunction(reader.getAttribute("function"));
                    gift.setDay(reader.getAttribute("day"));
                    gift.setType(reader.getAttribute("type"));
                }
                else if (tagname.equals("iq"))
                {
                    // Always reports status 0 together with whatever function, day and type were
                    // read.
                    listener.onJxaGetGiftUseResult(0, gift);
                    return;
                }
            }
        }
    }
    private void parseExchangeObject() throws IOException
    {
        Gifts gift = new Gifts();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("result"))
                {
                    gift.setType(reader.getAttribute("type"));
                }
                else if (tagname.equals("iq"))
                {
                    // Only the type attribute is filled in; other gift fields stay at their
                    // defaults.
                    listener.onJxaGetGiftUseResult(0, gift);
                    return;
                }
            }
        }
    }
    private void parseVipPrice() throws IOException
    {
        ArrayList<ConsumePackage> arr = new ArrayList<ConsumePackage>();
        // Both strings start empty, not null, so the listener gets "" when state or opencount is
        // absent. A state tag without the expiredtime attribute can still replace this with null.
        String expiredtime = "";
        String opencount = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("item"))
                {
                    ConsumePackage cPackage = new ConsumePackage();
                    cPackage.setType(ConsumePackage.VIP_PACKAGE);
                    cPackage.setId(reader.getAttribute("id"));
                    cPackage.setPrice(reader.getAttribute("price"));
                    cPackage.setDay(reader.getAttribute("day"));
                    cPackage.setDescription(reader.getAttribute("description"));
                    arr.add(cPackage);
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("state"))
                {
                    // A later state element overwrites an earlier one; only the last expiredtime
                    // is reported.
                    expiredtime = reader.getAttribute("expiredtime");
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("opencount"))
                {
                    opencount = parseText();
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetVipPriceResultEvent(arr,expiredtime,opencount);
                    return;
                }
            }
        }
    }
    private void parseBuyVip() throws IOException
    {
        ConsumePackage cPackage = new ConsumePackage();
        cPackage.setType(ConsumePackage.VIP_PACKAGE);
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("cost"))
                {
                    cPackage.setPrice(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("expiredtime"))
                {
                    cPackage.setExpiredtime(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetBuyVipResultEvent(0,cPackage);
                    return;
                }
            }
        }
    }
    private void parseGiveVip() throws IOException
    {
        // Unlike parseBuyVip, this package's type is never set before it is reported.
        ConsumePackage cPackage = new ConsumePackage();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("cost"))
                {
                    cPackage.setPrice(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("expiredtime"))
                {
                    cPackage.setExpiredtime(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    // This shares the buy-VIP callback, so the listener receives giving and buying
                    // results the same way.
                    listener.onJxaGetBuyVipResultEvent(0,cPackage);
                    return;
                }
            }
        }
    }
    private void parseKickPrice() throws IOException
    {
        ArrayList<ConsumePackage> arr = new ArrayList<ConsumePackage>();
        String expiredtime = "";
        String opencount = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("item"))
                {
                    ConsumePackage cPackage = new ConsumePackage();
                    cPackage.setType(ConsumePackage.KICK_PRIV_PACKAGE);
                    cPackage.setId(reader.getAttribute("id"));
                    cPackage.setPrice(reader.getAttribute("price"));
                    // The attribute name is "viprice" with a single p, as it appears in the reply.
                    cPackage.setVipPrice(reader.getAttribute("viprice"));
                    cPackage.setDay(reader.getAttribute("day"));
                    cPackage.setDescription(reader.getAttribute("description"));
                    arr.add(cPackage);
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("state"))
                {
                    expiredtime = reader.getAttribute("expiredtime");
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("opencount"))
                {
                    opencount = parseText();
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetKickPriceResultEvent(arr,expiredtime,opencount);
                    return;
                }
            }
        }
    }
    private void parseBuyKick() throws IOException
    {
        ConsumePackage cPackage = new ConsumePackage();
        cPackage.setType(ConsumePackage.KICK_PRIV_PACKAGE);
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("cost"))
                {
                    cPackage.setPrice(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("expiredtime"))
                {
                    cPackage.setExpiredtime(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetBuyKickPrivResultEvent(0,cPackage);
                    return;
                }
            }
        }
    }
    private void parseKickState() throws IOException
    {
        // Only the jid of the last jid element is kept.
        DateRecords d = new DateRecords();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("jid"))
                {
                    d.setJid(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetKickUsersResultEvent(0,d);
                    return;
                }
            }
        }
    }
    private void parseAdPrice() throws IOException
    {
        ArrayList<ConsumePackage> arr = new ArrayList<ConsumePackage>();
        ArrayList<ConsumePackage> myAdList = new ArrayList<ConsumePackage>();
        // The flag stays false unless an isvip element holds exactly the text "1".
        boolean vipState = false;
        String opencount = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("item"))
                {
                    ConsumePackage cPackage = new ConsumePackage();
                    cPackage.setType(ConsumePackage.ADVERTISE_PACKAGE);
                    cPackage.setId(reader.getAttribute("id"));
                    cPackage.setPrice(reader.getAttribute("price"));
                    cPackage.setDay(reader.getAttribute("day"));
                    cPackage.setVipPrice(reader.getAttribute("viprice"));
                    cPackage.setDescription(reader.getAttribute("description"));
                    arr.add(cPackage);
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("state"))
                {
                    // Each state element is a separate record of an ad the user already bought, so
                    // any number may be collected.
                    ConsumePackage exPackage = new ConsumePackage();
                    exPackage.setEffecTime(reader.getAttribute("effectime"));
                    exPackage.setExpiredtime(reader.getAttribute("expiredtime"));
                    exPackage.setBuytime(reader.getAttribute("buytime"));
                    myAdList.add(exPackage);
                  
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("isvip"))
                {
                    if (parseText().equals("1"))
                        vipState = true;
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("opencount"))
                {
                    opencount = parseText();
                }
                else if (tagname.equals("iq"))
                {
                    // Both lists may be empty; the listener still fires once at the closing iq.
                    listener.onJxaGetAdvertisePriceResultEvent(arr,myAdList,vipState,opencount);
                    return;
                }
            }
        }
    }
    private void parseBuyAdResult() throws IOException
    {
        ConsumePackage cPackage = new ConsumePackage();
        cPackage.setType(ConsumePackage.ADVERTISE_PACKAGE);
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("cost"))
                {
                    cPackage.setPrice(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("effectime"))
                {
                    cPackage.setEffecTime(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("expiredtime"))
                {
                    cPackage.setExpiredtime(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetBuyAdvertiseResultEvent(cPackage);
                    return;
                }
            }
        }
    }
    private void parseGetAdPeople() throws IOException
    {
        ArrayList<DateRecords> arr = new ArrayList<DateRecords>();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("user"))
                {
                    DateRecords d = new DateRecords();
                    d.setJid(reader.getAttribute("jid"));
                    d.setSex(reader.getAttribute("sex"));
                    d.setNick(reader.getAttribute("nick"));
                    d.setImageFileId(reader.getAttribute("avatar"));
                    // Each flag is set only when its attribute is present, so an absent attribute
                    // leaves the DateRecords default in place rather than forcing false.
                    String tmp = reader.getAttribute("vip");
                    if (tmp != null)
                        d.setIsVip(tmp.equals("1"));
                    tmp = reader.getAttribute("available");
                    if (tmp != null)
                        d.setIsOnline( tmp.equals("1"));
                    tmp = reader.getAttribute("busy");
                    if (tmp != null)
                        d.setIsBusy(tmp.equals("1"));
                    tmp = reader.getAttribute("undisturbed");
                    if (tmp != null)
                        d.setIsDnd(tmp.equals("1"));
                    d.setScene(reader.getAttribute("scene"));
                    d.setDesk(reader.getAttribute("desk"));
                    arr.add(d);
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetAdevertisePeoplesEvent(arr);
                    return;
                }
            }
        }
    }
    private void parseSubPrice() throws IOException
    {
        ArrayList<ConsumePackage> arr = new ArrayList<ConsumePackage>();
        ArrayList<ConsumePackage> mySubList = new ArrayList<ConsumePackage>();
        String day = "";
        String people = "";
        String opencount = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("item"))
                {
                    ConsumePackage cPackage = new ConsumePackage();
                    cPackage.setType(ConsumePackage.SUBSCRIBE_PACKAGE);
                    cPackage.setId(reader.getAttribute("id"));
                    cPackage.setPrice(reader.getAttribute("price"));
                    cPackage.setPeople(reader.getAttribute("people"));
                    cPackage.setVipPrice(reader.getAttribute("viprice"));
                    cPackage.setDay(reader.getAttribute("day"));
                    cPackage.setDescription(reader.getAttribute("description"));
                    arr.add(cPackage);
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("state"))
                {
                    // The day and people attributes are read before the inner loop, because
                    // reader.next() there moves past the state element.
                    day = reader.getAttribute("day");
                    people = reader.getAttribute("people");
                    // read the subscribed users until the closing state tag
                    while (true)
                    {
                        reader.next();
                        String tagname2 = reader.getName();
                        if (tagname2 != null)
                        {
                        	if(reader.getType()==XmlPullParser.START_TAG && tagname2.equals("user"))
                            {
                                ConsumePackage exPackage = new ConsumePackage();
                                exPackage.setNick(reader.getAttribute("nick"));
                                exPackage.setJid(reader.getAttribute("jid"));
                                exPackage.setExpiredtime(reader.getAttribute("expiredtime"));
                                exPackage.setImageFileId(reader.getAttribute("small_pic"));
                                mySubList.add(exPackage);
                            }
                            else if (tagname2.equals("state"))
                                break;
                        }
                    }
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("opencount"))
                {
                    opencount = parseText();
                }
                else if (tagname.equals("iq"))
                {
                    // Note the argument order: people comes before day, unlike the order they were
                    // read.
                    listener.onJxaGetSubscribePriceResultEvent(arr,people,day,mySubList,opencount);
                    return;
                }
            }
        }
    }
    private void parseBuyPresence() throws IOException
    {   
        ConsumePackage cPackage = new ConsumePackage();
        cPackage.setType(ConsumePackage.SUBSCRIBE_PACKAGE);
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("cost"))
                {
                    cPackage.setPrice(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("day"))
                {
                    cPackage.setDay(parseText());
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("people"))
                {
                    cPackage.setPeople(parseText());
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetBuySubscribePackageResultEvent(0,cPackage);
                    return;
                }

            }
        }
    }
    private void parseBuyPresencePeople() throws IOException
    {
        // Both values default to "" and keep that value when their element is missing.
        String jid = "";
        String people = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("jid"))
                {
                    jid = parseText();
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("people"))
                {
                    people =parseText();
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetBuySubscribePeopleResultEvent(0,jid,people);
                    return;
                }
            }
        }
    }
    private void parseGetSubList() throws IOException
    {
        ArrayList<User> arr = new ArrayList<User>();
        // ver is never assigned from the stanza, so the listener always receives "".
        String ver = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("item"))
                {
                    User u = new User();
                    u.setSubscription(reader.getAttribute("subscription"));
                    // The "name" attribute goes into the jid field and the "jid" attribute into
                    // the nick field.
                    u.setJid(reader.getAttribute("name"));
                    u.setNick(reader.getAttribute("jid"));
                    arr.add(u);
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetMySubscribeListEvent(arr,ver);
                    return;
                }
            }
        }
    }
    private void parseRecommendSubList() throws IOException
    {
        ArrayList<User> arr = new ArrayList<User>();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("item"))
                {
                    User u = new User();
                    u.setJid(reader.getAttribute("jid"));
                    u.setNick(reader.getAttribute("nick"));
                    u.setImageFileId(reader.getAttribute("avatar"));
                    u.setBirthday(reader.getAttribute("birthday"));
                    u.setSignature(reader.getAttribute("sig"));
                    u.setSex(reader.getAttribute("sex"));
                    arr.add(u);
                }
                else if (tagname.equals("iq"))
                {
                    // Entries are sent in document order, one per item element.
                    listener.onJxaGetRecommendSubscribeListEvent(arr
                );
                    return;
                }
            }
        }
    }
    private void parseUnsubscribe() throws IOException
    { 
        
        String jid = "";
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("jid"))
                {
                    jid = parseText();
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGeUnSubscribePeopleResultEvent(0,jid);
                    return;
                }
            }
        }
    }
    private void parseLotteryResult() throws IOException
    { 
        // These stay null when their element is absent, so the listener can test which prize kind
        // arrived.
        String gold = null;
        String giftid = null;
        String count = null;
    
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("gold"))
                {
                    gold = parseText();
                    // count mirrors whichever of gold or giftid was read last; if both appear, the
                    // later element wins.
                    count = gold;
                }
                else if (reader.getType()==XmlPullParser.START_TAG&&tagname.equals("giftid"))
                {
                    giftid = parseText();
                    count = giftid;
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetLotteryResultEvent(gold, giftid, count);
                    return;
                }
            }
        }
    }
    private void parseSceneBgResource() throws IOException
    {
        ArrayList<SceneBackgroundResource> arr = new ArrayList<SceneBackgroundResource>();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG&&tagname.equals("bg"))
                {
                    SceneBackgroundResource d = new SceneBackgroundResource();
                    d.setAudioFileId(reader.getAttribute("audio"));
                    d.setImageFileId(reader.getAttribute("image"));
                    d.setName(reader.getAttribute("name"));
                    arr.add(d);
                }
                else if (tagname.equals("iq"))
                {
                    listener.onJxaGetSceneBgListEvent(arr);
                    return;
                }
            }
        }
    }
    private void parseSceneInfo() throws IOException
    {
        // A description element starts a fresh SceneInfo, so counts read before it are dropped.
        // Description is expected to come first.
        SceneInfo d = new SceneInfo();
        ArrayList<User> arr = new ArrayList<User>();
        while (true)
        {
            reader.next();
            String tagname = reader.getName();
            if (tagname != null)
            {
            	if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("description"))
                {
                    d = new SceneInfo();
                    d.setDescription(parseText());
                }
                else if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("onlinecount"))
                {
                    d.setOnlineNumber(parseText());
                }
                else if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("datingcount"))
                {
                    d.setDatingNumber(parseText());
                }
                else if(reader.getType()==XmlPullParser.START_TAG && tagname.equals("starlevel"))
                {
                    // Each starlevel element adds one popular user, keeping only its jid and
                    // avatar.
                    User u = new User();
                    u.setJid(reader.getAttribute("jid"));
                    u.setImageFileId(reader.getAttribute("avatar"));
                    arr.add(u);
                }
                else if (tagname.equals("iq"))
                {
                    // The user list is attached only at the end, so it goes onto whichever
                    // SceneInfo is current at that point.
                    d.setPopularUsersList(arr);
                    listener.onJxaGetSceneInfomationEvent(d);
                    return;
                }
            }
        }
    }

}
