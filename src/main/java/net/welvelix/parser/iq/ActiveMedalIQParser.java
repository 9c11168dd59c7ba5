/*
 * Reads the reply to a medal activation IQ and posts it as an ACTIVE_MEDAL event. parseIQPackage
 * stores the listener, clears code and starts the parse through BaseIQParser2, and the event
 * handler then calls back into the process methods. The error branch records the error code, and
 * the result branch reads the old id, the new level and the attributes of the nextlevel element.
 * Document end builds the event from these four values.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.MedalLevel;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 *         activemedal action:
 *         Receive activemedal event result [error/result];
 *         if error, code is the error code (601 when missing)
 *         else result with [id/level/nextlevel].
 * 
 */
public class ActiveMedalIQParser extends BaseIQParser2 implements
        IQParseEventHandler.IQXmlParseEventCallback {
    /**
     * Declares its own code, hiding the field of the same name in BaseIQParser2; 0 means no error
     * element was seen.
     */
    private int code = 0; // 处理错误码
    private final String TAG = "ActiveMedalIQParser";
    private final String CODE_TAG = "error";

    /**
     * parseIQPackage does not reset id, level or nextLevel, so a reused instance reports the
     * previous reply's values for any element that is absent.
     */
    private String id = ""; // 老等级
    private String level = ""; // 新等级
    MedalLevel nextLevel;

    @Override
    public void parseIQPackage(IQ packact, String stream,
            XmppEventListener2 callback) throws Exception {
        mListener = callback;
        code = 0;
        startParse(packact, stream, this);
    }

    @Override
    public void processErrorStartTag(String tag) {
        if (CODE_TAG.equals(tag)) {
            code = NumericUtils.parseInt(getAttValue("code"),
                    601);
        }
    }

    @Override
    public void processSetStartTag(String tag) {
        // 不处理
    }

    @Override
    public void processGetStartTag(String tag) {
        // 不处理
    }

    @Override
    public void processResultStartTag(String tag) {
        if (tag.equals("id")) { // 老等级
            id = readText();
        } else if (tag.equals("level")) { // 新等级
            level = readText();
        } else if (tag.equals("nextlevel")) {
            nextLevel = new MedalLevel();
            nextLevel.setLv(getAttValue("lv"));
            nextLevel.setDesc(getAttValue("desc"));
            nextLevel.setExp(getAttValue("exp"));
            nextLevel.setGlamour(getAttValue("glamour"));
            int lighten = NumericUtils.parseInt(getAttValue("lighten"), 0);
            // Only a parsed value of exactly 1 gives true; any other value, including the 0
            // fallback, gives false, and canlight follows the same rule.
            if (lighten == 1)
                nextLevel.setLighten(true);
            else
                nextLevel.setLighten(false);
            int canlight = NumericUtils.parseInt(getAttValue("canlight"), 0);
            if (canlight == 1)
                nextLevel.setCanlight(true);
            else
                nextLevel.setCanlight(false);

        }

    }

    @Override
    public void processEndTag(String tag) {
    }

    @Override
    public void processStartDocument() {
    }

    @Override
    public void processEndDocument() {
        onCallback();
    }

    @Override
    protected void onCallback() {
        super.onCallback();
        if (mListener != null) {
            ALXmppEvent event = new ALXmppEvent(
                    ALXmppEventType.ACTIVE_MEDAL);
            event.setResponseCode(code);
            event.setData(nextLevel);
            event.setStrData1(id);
            event.setStrData2(level);
            mListener.onNewXmppEventPostRequest(event);
        }
    }

}
