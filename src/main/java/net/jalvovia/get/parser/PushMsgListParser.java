/*
 * Parses a push-message list reply into Message objects and hands them with the error code to the
 * listener when the document ends. Each msg_item start creates a message, the link type, subject
 * and body tags fill it, and the closing msg_item adds it to the list.
 */
package net.jalvovia.get.parser;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.jalvovia.get.parser.base.BaseHttpInfoCallback;
import net.jalvovia.get.parser.base.BaseHttpParser;
import net.dalrira.Message;
import net.dorroria.BaseXmlParser;

public class PushMsgListParser extends BaseHttpParser implements BaseXmlParser.XmlParseCallback {

    @Override
    public void parseXmlPackage(String response, BaseHttpInfoCallback xmppInfoCallback) throws Exception {
        init(xmppInfoCallback);
        msg = new Message();
        msgList = new ArrayList<Message>();
        // Unlike the task parsers, code is reset to 0 here, and an error tag that does not parse
        // also falls back to 0.
        code = 0;
        startParse(response, this);
    }

    private ArrayList<Message> msgList;
    private Message msg;

    @Override
    public void onTagStart(String tag) {
        // A new Message per item keeps entries from sharing one object in the list.
        if ("msg_item".equals(tag)) {
            msg = new Message();
        } else if ("url_type".equals(tag)) {
            msg.setPush_type_url(readText());
        } else if ("subject".equals(tag)) {
            msg.setTitle(readText());
        } else if ("body".equals(tag)) {
            msg.setBody(readText());
        } else if ("error".equals(tag)) {
            code = NumericUtils.parseInt(readText(), 0);
        }
    }

    @Override
    public void onTagEnd(String tag) {
        // Only a closing msg_item adds a message, so fields outside any item are never reported.
        if ("msg_item".equals(tag)) {
            msgList.add(msg);
        }
    }

    @Override
    public void onDocumentStart() {

    }

    @Override
    public void onDocumentEnd() {
        onCallback();
    }

    @Override
    protected void onCallback() {
        // The base callback runs first, then the list and code go to the listener if one is set.
        super.onCallback();
        if (mListener != null) {
            mListener.onGetPushMsgList(msgList, code);
        }
    }
}
