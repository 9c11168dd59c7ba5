/*
 * Reads the user's attention settings from a result IQ into an AttentionSetting and hands them to
 * the listener when the document ends. Unlike the event-posting parsers, it extends BaseIQParser
 * and reports through the XmppListener method onJxaGetMyAttentionSetting. Each of the four
 * recognised tags stores its raw element text, and any other tag is ignored.
 */
package net.welvelix.parser.iq;

import net.dalrira.AttentionSetting;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * 我的关注设置解析器
 * 
 */
public class MyAttentionSettingIqParser extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback {
    private final String TAG = "MyAttentionSettingIqParser";
    private AttentionSetting attentionSetting;

    @Override
    public void parseIQPackage(IQ packact, String from, XmppListener mXmppListener) throws Exception {
        super.parseIQPackage(packact, from, mXmppListener);
        // Stores the packet's type in the shared mIqType field before the tag callbacks run.
        mIqType = packact.getType();
        mListener = mXmppListener;
        // A new setting object per packet; tags missing from the packet leave its fields at their
        // defaults.
        attentionSetting = new AttentionSetting();
        startParse(packact, from, this);
    }

    @Override
    public void processErrorStartTag(String tag) {
    }

    @Override
    public void processSetStartTag(String tag) {
    }

    @Override
    public void processGetStartTag(String tag) {
    }

    @Override
    public void processResultStartTag(String tag) {
        if ("online".equals(tag)) {
            attentionSetting.setOnlineAttentionStr(readText());
        } else if ("sig".equals(tag)) {
            attentionSetting.setWordSignAttentionStr(readText());
        } else if ("voice".equals(tag)) {
            attentionSetting.setAudioSignAttentionStr(readText());
        } else if ("photo".equals(tag)) {
            attentionSetting.setPhotosAttentionStr(readText());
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

    protected void onCallback() {
        super.onCallback();
        if (mListener != null) {
            mListener.onJxaGetMyAttentionSetting(attentionSetting);
        }
    }

}
