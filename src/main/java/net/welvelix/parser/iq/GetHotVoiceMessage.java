/*
 * Parses a reply listing hot voice messages into Tweet objects and passes them to
 * XmppListener.onHotVoiceMessages with an error code, a group and an org id. Set-section tags
 * drive the parse: group and orgid texts fill the header values, and each item start builds a new
 * Tweet from its attributes. A nested voice tag adds audio details to that same Tweet, and the
 * item end tag appends it to the list. The end of the document fires the callback once with
 * everything collected.
 */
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
    public void parseIQPackage(IQ iq, String jid, XmppListener mListener)
    {
        this.mListener = mListener;
        this.errorCode = 0;
        // -1 marks that no group tag was read. orgId starts at 0 but falls back to -1 when an
        // orgid tag has unreadable text.
        this.group = -1;
        this.orgId = 0;
        this.currentTweet = null;
        this.tweets = new ArrayList();
        this.startParse(iq, jid, this);
    }

    @Override
    public void processErrorStartTag(String tag)
    {
        if (tag.equals(errorTag))
        {
            // The error tag's code attribute replaces errorCode, with the current value (0 after
            // the reset) passed as the fallback.
            this.errorCode = NumericUtils.toInt(getAttValue("code"), this.errorCode);
        }
    }

    @Override
    public void processSetStartTag(String tag)
    {
        if ("group".equals(tag))
        {
            this.group = NumericUtils.parseInt(readText(), -1);
        }
        else if ("orgid".equals(tag))
        {
            this.orgId = NumericUtils.parseInt(readText(), -1);
        }
        else if ("voicemsg".equals(tag))
        {

        }
        else if("item".equals(tag)){
            // currentTweet is replaced at every item start, and the voice branch below writes into
            // whichever Tweet is current, so a voice tag must follow its item start.
            this.currentTweet = new Tweet();
            
            // The id is parsed as an int with 0 as the fallback and then widened to long.
            this.currentTweet.setId((long)NumericUtils.parseInt(getAttValue("id"), 0));
            this.currentTweet.setUserName(getAttValue("username"));
            this.currentTweet.setVip(getAttValue("vip"));
            this.currentTweet.setVauthed(getAttValue("vauthed"));
            this.currentTweet.setNick(getAttValue("nick"));
            this.currentTweet.setAvatar(getAttValue("avatar"));
            this.currentTweet.setTime(getAttValue("time"));
            this.currentTweet.setTitleColor(getAttValue("titlecolor"));
            this.currentTweet.setTitle(getAttValue("title"));
            this.currentTweet.setIdentify(getAttValue("identify"));
            this.currentTweet.setIdCard(NumericUtils.parseInt(getAttValue("idcard"), 0));
            this.currentTweet.setColor(getAttValue("color"));
            this.currentTweet.setColor2(getAttValue("color2"));
            this.currentTweet.setBody(getAttValue("body"));
            this.currentTweet.setType(getAttValue("type"));
            this.currentTweet.setSubType(getAttValue("subtype"));
            this.currentTweet.setHallOfFame(getAttValue("halloffame"));
            this.currentTweet.setMeiliLevel(getAttValue("meililevel"));
            this.currentTweet.setNvshenLevel(getAttValue("nvshenlevel"));
            this.currentTweet.setOrgName(getAttValue("orgname"));
            this.currentTweet.setOrgRank(getAttValue("orgrank"));
        }
        else if("voice".equals(tag)){
            this.currentTweet.bubble = getAttValue("bubble");
            this.currentTweet.setVoiceLength(getAttValue("len"));
            this.currentTweet.setFlowers(getAttValue("flowers"));
            this.currentTweet.setHot(NumericUtils.parseInt(getAttValue("hot"), -1));
            this.currentTweet.setPlayCount(getAttValue("playcount"));
            this.currentTweet.setPraiseCount(getAttValue("praisecount"));
            // The attributes are taken first and the tag's text, the voice URL, last.
            this.currentTweet.setVoiceUrl(readText());
        }
    }

    @Override
    public void processGetStartTag(String tag)
    {
        
    }

    @Override
    public void processResultStartTag(String tag)
    {
    }

    @Override
    public void processEndTag(String tag)
    {
        if("item".equals(tag)){
            // Appending at the item end rather than the start means the Tweet already holds the
            // voice details read in between.
            this.tweets.add(this.currentTweet);
        }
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
        super.onCallback();
        if (mListener != null)
        {
            mListener.onHotVoiceMessages(errorCode, group, orgId, tweets);
        }
    }
}
