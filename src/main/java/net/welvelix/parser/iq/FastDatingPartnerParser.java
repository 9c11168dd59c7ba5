/*
 * Turns the reply that names a fast-dating partner into a User and posts it as a REQUEST_XIEHOU
 * event to an XmppEventListener2. Each parse starts with a fresh User and error code 0. Result
 * child tags copy their text into the User, while an error tag records a code and drops the User.
 * The end of the document posts the event with the User and the code.
 */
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
    public void parseIQPackage(IQ iq, String jid, XmppEventListener2 mListener)
    {
        this.mListener = mListener;
        this.errorCode = 0;
        this.user = null;
        // A new User is made for every parse, so fields from an earlier reply never carry over.
        this.user = new User();
        this.startParse(iq, jid, this);
    }

    @Override
    public void processErrorStartTag(String tag)
    {
        if ("error".equals(tag))
        {
            // 801 is handed to NumericUtils.parseInt as the fallback for the code attribute. The
            // User is set to null, so the posted event carries no partner data.
            errorCode = NumericUtils.parseInt(getAttValue("code"), 801);
            this.user = null;
        }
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
        if (introTag.equals(tag))
        {
            user.setIntro(readText());
        }
        else if (photoTag.equals(tag))
        {
            user.setPhoto(readText());
        }
        else if (jidTag.equals(tag))
        {
            user.setJid(readText());
        }
        else if (nickTag.equals(tag))
        {
            user.setNick(readText());
        }
        else if (sexTag.equals(tag))
        {
            user.setSex(readText());
        }
        else if (birthdayTag.equals(tag))
        {
            user.setBirthday(readText());
        }
        else if (hallOfFameTag.equals(tag))
        {
            user.setHallOfFame(readText());
        }
        else if (starLevelTag.equals(tag))
        {
        	String str = readText();
        	user.setStarLevel(NumericUtils.parseInt(str, 0));
        }
        else if (vipLevelTag.equals(tag))
        {
            String viplevel = readText();
            if (StringUtil.isNullOrEmpty(viplevel) == false)
            {
                // Only a non-empty, all-digit value such as "3" is stored. Text like "v3" or "-1"
                // leaves the VIP level as the User already had it.
                if (viplevel.matches("\\d*"))
                {
                    user.setVipLevel(Integer.parseInt(viplevel));
                }
            }
        }
        else if (voiceIntroTag.equals(tag))
        {
            // Both voiceintro and voiceintronewurl build a new Voiceintro holding only the URL, so
            // whichever of the two tags comes later in the reply decides the stored voice intro.
            Voiceintro vo = new Voiceintro();
            vo.setUrl(readText());
            user.setVoiceintro(vo);
        }
        else if(voiceIntroNewUrlTag.equals(tag)){
        	Voiceintro vo = new Voiceintro();
            vo.setUrl(readText());
            user.setVoiceintro(vo);
        }
        else if("count".equals(tag)){
        	user.setCount(NumericUtils.parseInt(readText(), 0));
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
        super.onCallback();

        if (mListener != null)
        {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.REQUEST_XIEHOU);
            event.setData(user);
            // The event carries errorCode, which is 0 unless an error tag was seen, alongside the
            // User, which is null in that error case.
            event.setResponseCode(errorCode);
            mListener.onNewXmppEventPostRequest(event);
        }

    }
}
