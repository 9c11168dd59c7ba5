package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.ProtectInfo;
import net.dalrira.Stone;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

/**
 * Parses a single protection summary, its description texts and one stone entry, and passes them
 * to onProtectInfo.
 */
public class ParseGetProtectInfo extends BaseIQParser implements
        IQParseEventHandler.IQXmlParseEventCallback {

    private final String TAG = "ParseGetProtectInfo";
    private final String ERROR_TAG = "error";
    private ProtectInfo protectInfo;
    private int errorCode;
    private ArrayList texts;
    private Stone stone;

    @Override
    public void parse(IQ iq, String subNameSpace, XmppListener l) {
        this.listener = l;
        this.errorCode = 0;
        protectInfo = null;
        texts = null;
        stone = null;
        protectInfo = new ProtectInfo();
        texts = new ArrayList();
        // New objects each call, since all three are handed to the listener when parsing ends.
        stone = new Stone();
        runParser(iq, subNameSpace, this);
    }

    @Override
    public void onTag(String attributeName) {
        if (attributeName.equals(ERROR_TAG)) {
            errorCode = NumericUtils.toInt(getAttribute("code"), 0);
        }
    }

    @Override
    public void onAttribute(String attributeName) {
    }

    @Override
    public void onText(String value) {
    }

    @Override
    public void onElementStart(String elementName) {

        if (elementName.equals("jid")) {
            // These values are element text read at element start, so getText must already hold
            // the element's content at that point.
            protectInfo.setJid(getText());
        } else if (elementName.equals("protector")) {
            protectInfo.setProtector(getText());
        } else if (elementName.equals("level")) {
            protectInfo.setLevel(NumericUtils.toInt(getText(), 0));
        } else if (elementName.equals("days")) {
            protectInfo.setDays(NumericUtils.toInt(getText(), 0));
        } else if (elementName.equals("rank")) {
            protectInfo.setRank(NumericUtils.toInt(getText(), 0));
        } else if (elementName.equals("text")) {
            // Text lines are collected in document order and only attached when the desc element
            // closes.
            texts.add(getText());
        } else if (elementName.equals("stone")) {
            stone.setStoneId(getAttribute("id"));
            stone.setAmount(NumericUtils.toInt(getAttribute("needdays"), 0));
            // A stone element without a married attribute makes getAttribute return null, and this
            // call then throws. The comparison is case-sensitive.
            if (getAttribute("married").equals("true")) {
                stone.setLocked(true);
            } else {
                stone.setLocked(false);
            }
        }
    }

    @Override
    public void onElementEnd(String elementName) {
        if (elementName.equals("desc")) {
            // Assigns the list itself, not a copy, so text elements after desc closes still end up
            // in it.
            protectInfo.setDescTexts(texts);
        }
    }

    @Override
    public void onDocumentStart() {
    }

    @Override
    public void onDocumentEnd() {
        onParseFinished();
    }

    @Override
    protected void onParseFinished() {
        super.onParseFinished();
        if (listener != null) {
            // The stone is always passed, even when no stone element was present, in which case it
            // keeps the defaults from new Stone().
            listener.onProtectInfo(errorCode, protectInfo, stone);
        }
    }

}
