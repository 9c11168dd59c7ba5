package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.StringUtil;

import net.dalrira.User;
import net.dalrira.Voiceintro;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 *找到一个邂逅对象时解析的节点
 */
public class FastDatingPartnerParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback
{

    private int errorCode = 0;
    private User user;

    private final String introTag = "intro";
    private final String photoTag = "photo";
    private final String jidTag = "jid";
    private final String nickTag = "nick";
    private final String sexTag = "sex";
    private final String birthdayTag = "birthday";
    private final String hallOfFameTag = "halloffame";
    private final String vipLevelTag = "viplevel";
    private final String voiceIntroTag = "voiceintro";
    private final String voiceIntroNewUrlTag = "voiceintronewurl";
    private final String starLevelTag = "starlevel";

    @Override
    public void parseEventIQ(IQ iq, String jid, XmppEventListener2 xmppListener)
    {
        // A fresh User per parse keeps fields from an earlier partner out of this result.
        this.eventListener = xmppListener;
        this.errorCode = 0;
        this.user = null;
        this.user = new User();
        this.parseXml(iq, jid, this);
    }

    @Override
    public void onIQTag(String tag)
    {
        if ("error".equals(tag))
        {
            // Falls back to 801 when the code attribute is missing or not numeric.
            errorCode = NumericUtils.parseInt(getAttribute("code"), 801);
            // A null user tells the listener no partner was found; any element arriving after the
            // error would then throw on user.
            this.user = null;
        }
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
        if (introTag.equals(tag))
        {
            user.setIntro(getText());
        }
        else if (photoTag.equals(tag))
        {
            user.setPhoto(getText());
        }
        else if (jidTag.equals(tag))
        {
            user.setJid(getText());
        }
        else if (nickTag.equals(tag))
        {
            user.setNick(getText());
        }
        else if (sexTag.equals(tag))
        {
            user.setSex(getText());
        }
        else if (birthdayTag.equals(tag))
        {
            user.setBirthday(getText());
        }
        else if (hallOfFameTag.equals(tag))
        {
            user.setHallOfFame(getText());
        }
        else if (starLevelTag.equals(tag))
        {
        	String str = getText();
        	user.setStarLevel(NumericUtils.parseInt(str, 0));
        }
        else if (vipLevelTag.equals(tag))
        {
            String viplevel = getText();
            if (StringUtil.isNullOrEmpty(viplevel) == false)
            {
                // The pattern also accepts very long digit runs, which make Integer.parseInt
                // throw; empty text is already excluded above.
                if (viplevel.matches("\\d*"))
                {
                    user.setVipLevel(Integer.parseInt(viplevel));
                }
            }
        }
        else if (voiceIntroTag.equals(tag))
        {
            // Both voice tags build a new Voiceintro, so whichever comes later in the document
            // replaces the other.
            Voiceintro vo = new Voiceintro();
            vo.setUrl(getText());
            user.setVoiceintro(vo);
        }
        else if(voiceIntroNewUrlTag.equals(tag)){
        	Voiceintro vo = new Voiceintro();
            vo.setUrl(getText());
            user.setVoiceintro(vo);
        }
        else if("count".equals(tag)){
        	user.setCount(NumericUtils.parseInt(getText(), 0));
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
        super.finishParse();

        if (eventListener != null)
        {
            // Sent even on error, with user null and the error code as the int value; on success
            // the int value is 0.
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.REQUEST_XIEHOU);
            event.setData(user);
            event.setIntValue(errorCode);
            eventListener.onXmppEvent(event);
        }

    }
}
