/*
 * Wraps a BaseXmlParser so goods list parsers can pull-parse an XML string or stream and read text
 * and attributes at the current position. A subclass calls init with its result listener, then
 * startParse with itself as the XmlParseCallback. The inner XmlParser stores that callback and
 * builds the pull parser, and start registers the callback and begins parsing. readText,
 * getAttributes and getAttValue delegate to mParser, so they only work once startParse has created
 * it; before that, mParser is null.
 */
package net.dorroria.baseparser.base;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.dorroria.BaseXmlParser;
import net.dorroria.baseparser.XmlPackageCallback;
import net.dorroria.callback.BaseXmlResultCallback;

import org.xmlpull.v1.XmlPullParserException;

public class BaseHttpXmlParser implements XmlPackageCallback {
    protected BaseXmlResultCallback mListener;
    protected XmlParser mParser;
    /**
     * Element names of one goods item; the goods list parsers in this document compare against the
     * same literals.
     */
    protected final String REDIRECT_TAG = "redirect";
    protected final String ITEM_TAG = "item";
    protected final String GIFT_ID_TAG = "gift_id";
    protected final String GIFT_PICURL_TAG = "gift_picurl";
    protected final String GIFT_POINTS_TAG = "gift_points";
    protected final String GIFT_SALES_TAG = "gift_sales";
    /**
     * init resets this to 200 on every parse, so a reused instance starts each parse from the same
     * code.
     */
    protected int code = 200;

    @Override
    public void parseXmlPackage(String stream, BaseXmlResultCallback callback)
            throws Exception {
    }

    @Override
    public void parseXmlPackage(InputStream stream,
                                BaseXmlResultCallback callback) throws Exception {

    }

    protected void init(BaseXmlResultCallback listener) {
        code = 200;
        mListener = listener;
    }

    /**
     * A parse exception is printed and reported to mListener as onConnectFail, so the caller hears
     * of a parse that fails before document end.
     */
    protected void startParse(String stream, BaseXmlParser.XmlParseCallback callback) {
        try {
            mParser = new XmlParser(stream, callback);
            mParser.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onConnectFail();
            }
        }
    }

    /**
     * Follows the same flow as the String overload: a failure while building or running the parser
     * is printed and reported as onConnectFail.
     */
    protected void startParse(InputStream stream, BaseXmlParser.XmlParseCallback callback) {
        try {
            mParser = new XmlParser(stream, callback);
            mParser.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onConnectFail();
            }
        }
    }

    /**
     * Any exception from the underlying read is printed and swallowed, so callers get null instead
     * of an exception.
     */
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
    protected class XmlParser extends BaseXmlParser {
        private XmlParseCallback mCallback;

        protected XmlParser(String xml, XmlParseCallback callback)
                throws XmlPullParserException {
            mCallback = callback;
            createParser(xml);
        }

        protected XmlParser(InputStream xml, XmlParseCallback callback)
                throws XmlPullParserException {
            mCallback = callback;
            createParser(xml);
        }

        protected void start() throws XmlPullParserException, IOException {
            setXmlParseCallback(mCallback);
            startParse();
        }

    }

}
