/*
 * Reads the reply to adding a special follow. Result tags supply the jid and bothver text, and an
 * error element supplies its code attribute as a raw string. Document end passes all three to
 * onSetActionAddSpcial. parseIQPackage records the packet's IQ type and resets code before
 * starting the parse.
 */
package net.welvelix.parser.iq;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 *         设置特别关注的结果解析:
 *         成功时读取 jid 和 bothver; 出错时 code 为错误码, 否则为 "0".
 */
public class AddSpcialParser extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback {

    @Override
    public void processErrorStartTag(String tag) {
        if (tag.equals("error")) {
            // Kept as the attribute text, without numeric parsing.
            code = getAttValue("code");
        }
    }

    @Override
    public void processSetStartTag(String tag) {
    }

    @Override
    public void processGetStartTag(String tag) {
    }

    @Override
    public void processResultStartTag(String tag) {
        if (tag.equals("jid")) {
            jid = readText();
        } else if (tag.equals("bothver")) {
            version = readText();
        }
    }

    @Override
    public void processEndTag(String tag) {
    }

    /**
     * jid and version are not reset between parses, so a reused instance keeps the previous jid and
     * version.
     */
    private String jid = "";
    private String version = "";
    /**
     * Stays "0" unless an error element is seen, and is reset before each parse.
     */
    private String code = "0";
    private final String TAG="AddSpcialParser";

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
            mListener.onSetActionAddSpcial(jid, version, code);
        }

    }

    @Override
    public void parseIQPackage(IQ packact, String stream, XmppListener callback)
            throws Exception {
        // The inherited parseIQPackage has an empty body, so this call adds no work.
        super.parseIQPackage(packact, stream, callback);
        mIqType = packact.getType();
        mListener = callback;
        code = "0";
        startParse(packact, stream, this);

    }
}
