/*
 * Reads a protect-info result IQ whose values are element texts, filling a ProtectInfo, a list of
 * desc texts and a Stone. It then passes the ProtectInfo and Stone with the error code to
 * onProtectInfo on the XmppListener. Text elements are collected into a list that is attached to
 * ProtectInfo only when a desc element closes.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.ProtectInfo;
import net.dalrira.Stone;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class ParseGetProtectInfo extends BaseIQParser implements
        IQParseEventHandler.IQXmlParseEventCallback {

    private final String TAG = "ParseGetProtectInfo";
    private final String ERROR_TAG = "error";
    private ProtectInfo protectInfo;
    private int errorCode;
    private ArrayList texts;
    private Stone stone;

    @Override
    public void parseIQPackage(IQ iq, String subNameSpace, XmppListener l) {
        this.mListener = l;
        this.errorCode = 0;
        protectInfo = null;
        texts = null;
        stone = null;
        protectInfo = new ProtectInfo();
        texts = new ArrayList();
        // New objects each call, since all three are handed to the mListener when parsing ends.
        stone = new Stone();
        startParse(iq, subNameSpace, this);
    }

    @Override
    public void processErrorStartTag(String attributeName) {
        if (attributeName.equals(ERROR_TAG)) {
            errorCode = NumericUtils.toInt(getAttValue("code"), 0);
        }
    }

    @Override
    public void processSetStartTag(String attributeName) {
    }

    @Override
    public void processGetStartTag(String value) {
    }

    @Override
    public void processResultStartTag(String elementName) {

        if (elementName.equals("jid")) {
            // jid, protector, level, days and rank are taken from the element's text; the three
            // numbers fall back to 0.
            protectInfo.setJid(readText());
        } else if (elementName.equals("protector")) {
            protectInfo.setProtector(readText());
        } else if (elementName.equals("level")) {
            protectInfo.setLevel(NumericUtils.toInt(readText(), 0));
        } else if (elementName.equals("days")) {
            protectInfo.setDays(NumericUtils.toInt(readText(), 0));
        } else if (elementName.equals("rank")) {
            protectInfo.setRank(NumericUtils.toInt(readText(), 0));
        } else if (elementName.equals("text")) {
            // Each text element appends, so the list keeps document order.
            texts.add(readText());
        } else if (elementName.equals("stone")) {
            stone.setStoneId(getAttValue("id"));
            // needdays is stored as the stone's amount.
            stone.setAmount(NumericUtils.toInt(getAttValue("needdays"), 0));
            // Only "true" locks the stone; any other value leaves it unlocked.
            if (getAttValue("married").equals("true")) {
                stone.setLocked(true);
            } else {
                stone.setLocked(false);
            }
        }
    }

    @Override
    public void processEndTag(String elementName) {
        if (elementName.equals("desc")) {
            // Without a desc end tag the collected texts are never attached to ProtectInfo.
            protectInfo.setDescTexts(texts);
        }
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
            mListener.onProtectInfo(errorCode, protectInfo, stone);
        }
    }

}
