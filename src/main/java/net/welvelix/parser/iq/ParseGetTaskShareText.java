/*
 * Collects the error code and the share text and link from a task-share IQ reply, and hands all
 * three to the listener once the document ends. parseIQPackage stores the listener, resets the
 * fields and passes this object to startParse as the event callback. The start-tag hooks then fill
 * the fields, and processEndDocument triggers onCallback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class ParseGetTaskShareText extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback {

    private final String TAG = "ParseGetTaskShareText";

    private int code;
    private String text;
    private String link;
    private final String CODE_TAG = "error";

    public ParseGetTaskShareText() {
        super();
    }

    @Override
    public void parseIQPackage(IQ packact, String stream, XmppListener listener)
            throws Exception {
        mListener = listener;

        // code and text are reset for each packet, so a reply without an error or text element
        // reports 0 and an empty string.
        code = 0;
        text = "";

        this.startParse(packact, stream, this);
    }

    @Override
    public void processErrorStartTag(String str) {
        if (str.equals(CODE_TAG)) {
            // A missing or non-numeric code attribute parses to 0, which is the same value used
            // when there is no error.
            code = NumericUtils.parseInt(getAttValue("code"), 0);
        }
    }

    @Override
    public void processSetStartTag(String str) {

    }

    @Override
    public void processGetStartTag(String str) {

    }

    @Override
    public void processResultStartTag(String str) {
        if (str.equals("text")) {
            this.text = readText();
        } else if ("link".equals(str)) {
            link = readText();
        }
    }

    @Override
    public void processEndTag(String str) {

    }

    @Override
    public void processStartDocument() {

    }

    @Override
    public void processEndDocument() {

        this.onCallback();
    }

    @Override
    protected void onCallback() {
        super.onCallback();

        // Without a listener the parsed values are dropped.
        if (mListener != null) {

            mListener.onJxaGetTaskShareText(code, text, link);

        }

    }

}
