/*
 * Base for IQ reply parsers that report to an XmppListener. A subclass calls startParse with the
 * packet and the raw XML. The inner BaseIqXmlParser stores the packet's IQ type and the subclass
 * callback, and start wraps them in an IQParseEventHandler, registers it as the XML parse callback
 * and runs it. readText and getAttValue then read from mParser at the current position. The
 * mListener declared here hides BaseParser's field of the same name, and it is the one subclasses
 * assign.
 */
package net.welvelix.parser.iq;

import java.io.IOException;
import java.util.ArrayList;

import net.calnovan.IQ;
import net.calnovan.IQType;
import net.calnovan.XmppListener;
import net.dorroria.BaseXmlParser;

import org.xmlpull.v1.XmlPullParserException;

public class BaseIQParser extends BaseParser implements IQPackageCallback {

    private final String TAG = "IQParser";
    protected BaseIqXmlParser mParser;
    /**
     * Defaults to RESULT; subclasses such as AddSpcialParser overwrite it from the packet.
     */
    protected IQType mIqType = IQType.RESULT;
    protected final String ERROR_CODE_TAG = "error";
    // 消息回调接口
    protected XmppListener mListener;

    public boolean forbidden = false;

    @Override
    public void parseIQPackage(IQ packact, String stream, XmppListener callback)
            throws Exception {

    }

    protected void startParse(IQ packact, String stream,
            IQParseEventHandler.IQXmlParseEventCallback callback) {
        try {
            mParser = new BaseIqXmlParser(stream, packact.getType(), callback);
            mParser.start();
        } catch (Exception e) {
            // Failures are only printed and mListener is not notified, so a parse that throws may
            // end without any callback.
            e.printStackTrace();
        }
    }

    protected String readText() {
        String s = null;
        try {
            s = mParser.readText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    protected ArrayList<String> getAttributes(String tag)
            throws XmlPullParserException, IOException {
        return mParser.getAttributes(tag);
    }

    protected String getAttValue(String att) {
        return mParser.getAttValue(att);
    }

    /**
     * 执行回调
     */
    protected void onCallback() {

    }

    /**
     * 第二层类似endhandler
     */
    protected class BaseIqXmlParser extends BaseXmlParser {
        private IQParseEventHandler.IQXmlParseEventCallback mCallback;
        protected IQType mType;

        protected BaseIqXmlParser(String xml, IQType type,
                IQParseEventHandler.IQXmlParseEventCallback callback) throws XmlPullParserException {
            mType = type;
            mCallback = callback;
            createParser(xml);
        }

        /**
         * Replaces the callback that the next start() wraps in a new handler.
         */
        protected void setCallback(IQParseEventHandler.IQXmlParseEventCallback callback) {
            mCallback = callback;
        }

        protected void start() throws XmlPullParserException, IOException {
            IQParseEventHandler handler = new IQParseEventHandler(this, mType,
                    mCallback);
            setXmlParseCallback(handler);
            handler.startParse();
        }

    }

}
