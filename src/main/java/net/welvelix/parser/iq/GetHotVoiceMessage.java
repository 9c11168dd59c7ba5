package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.plazanet.Tweet;
import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * 热门语音IQ
 * 
 *
 */
public class GetHotVoiceMessage extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback
{
    private int errorCode;
    private String parserTag;
    private int group;
    private int orgId;
    private Tweet currentTweet;
    private ArrayList tweets;
    
    private final String errorTag = "error";

    public GetHotVoiceMessage()
    {
        this.errorCode = 0;
        this.parserTag = "GetHotVoiceMessage";
    }

    @Override
    public void parseIQ(IQ iq, String jid, XmppListener xmppListener)
    {
        this.xmppListener = xmppListener;
        this.errorCode = 0;
        // -1 marks that no group element was seen; orgId defaults to 0 when absent but to -1 when
        // present and unparsable.
        this.group = -1;
        this.orgId = 0;
        this.currentTweet = null;
        this.tweets = new ArrayList();
        this.parseXml(iq, jid, this);
    }

    @Override
    public void onIQTag(String tag)
    {
        if (tag.equals(errorTag))
        {
            // Integer.parseInt throws when the error tag has no numeric code attribute.
            this.errorCode = Integer.parseInt(getAttribute("code"));
        }
    }

    @Override
    public void onStartTag(String tag)
    {
        if ("group".equals(tag))
        {
            this.group = NumericUtils.parseInt(getText(), -1);
        }
        else if ("orgid".equals(tag))
        {
            this.orgId = NumericUtils.parseInt(getText(), -1);
        }
        else if ("voicemsg".equals(tag))
        {

        }
        else if("item".equals(tag)){
            this.currentTweet = new Tweet();
            
            // Id is read as an int and widened, so ids beyond the int range fall back to 0.
            this.currentTweet.setId((long)NumericUtils.parseInt(getAttribute("id"), 0));
            this.currentTweet.setUserName(getAttribute("username"));
            this.currentTweet.setVip(getAttribute("vip"));
            this.currentTweet.setVauthed(getAttribute("vauthed"));
            this.currentTweet.setNick(getAttribute("nick"));
            this.currentTweet.setAvatar(getAttribute("avatar"));
            this.currentTweet.setTime(getAttribute("time"));
            this.currentTweet.setTitleColor(getAttribute("titlecolor"));
            this.currentTweet.setTitle(getAttribute("title"));
            this.currentTweet.setIdentify(getAttribute("identify"));
            this.currentTweet.setIdCard(NumericUtils.parseInt(getAttribute("idcard"), 0));
            this.currentTweet.setColor(getAttribute("color"));
            this.currentTweet.setColor2(getAttribute("color2"));
            this.currentTweet.setBody(getAttribute("body"));
            this.currentTweet.setType(getAttribute("type"));
            this.currentTweet.setSubType(getAttribute("subtype"));
            this.currentTweet.setHallOfFame(getAttribute("halloffame"));
            this.currentTweet.setMeiliLevel(getAttribute("meililevel"));
            this.currentTweet.setNvshenLevel(getAttribute("nvshenlevel"));
            this.currentTweet.setOrgName(getAttribute("orgname"));
            this.currentTweet.setOrgRank(getAttribute("orgrank"));
        }
        else if("voice".equals(tag)){
            // Assumes a voice element appears only inside an item; otherwise currentTweet is null
            // and this throws.
            this.currentTweet.bubble = getAttribute("bubble");
            this.currentTweet.setVoiceLength(getAttribute("len"));
            this.currentTweet.setFlowers(getAttribute("flowers"));
            this.currentTweet.setHot(NumericUtils.parseInt(getAttribute("hot"), -1));
            this.currentTweet.setPlayCount(getAttribute("playcount"));
            this.currentTweet.setPraiseCount(getAttribute("praisecount"));
            // The voice URL is the element text, read when the start tag is reached.
            this.currentTweet.setVoiceUrl(getText());
        }
    }

    @Override
    public void onTagText(String tag)
    {
        
    }

    @Override
    public void onElement(String tag)
    {
    }

    @Override
    public void onEndTag(String tag)
    {
        if("item".equals(tag)){
            // Adds at end tag so all attributes and voice data of the item are set first.
            this.tweets.add(this.currentTweet);
        }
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
        super.finishParse();
        if (xmppListener != null)
        {
            // The error code is delivered alongside whatever tweets were parsed, possibly an empty
            // list.
            xmppListener.onHotVoiceMessages(errorCode, group, orgId, tweets);
        }
    }
}
