package net.dorroria;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Pull-parser base of the HTTP and IQ parsers: startParse walks the document and reports its
 * events to the XmlParseCallback. Inside onTagStart the callback may read the tag's attributes
 * (getAttValue) or its text (readText); after readText the tag's end is still reported.
 */
public abstract class BaseXmlParser {

	/**
	 * Replaced by each createParser call; startParse and the readers use the one created last and
	 * need one to exist.
	 */
	private XmlPullParser mPullParser;
	private XmlParseCallback mXmlParseCallback;

	protected void createParser(String xml) throws XmlPullParserException {
		mPullParser = XmlPullParserFactory.newInstance().newPullParser();
		// A null string is parsed as an empty document instead of failing in StringReader.
		mPullParser.setInput(new StringReader(xml == null ? "" : xml));
	}

	protected void createParser(InputStream xml) throws XmlPullParserException {
		mPullParser = XmlPullParserFactory.newInstance().newPullParser();
		// The given encoding is used as is, rather than one taken from the XML declaration.
		mPullParser.setInput(xml, "UTF-8");
	}

	public void setXmlParseCallback(XmlParseCallback callback) {
		mXmlParseCallback = callback;
	}

	public void startParse() throws XmlPullParserException, IOException {
		// Starts from the current event, so a fresh parser reports START_DOCUMENT once; with no
		// callback the document is still walked to its end.
		int eventType = mPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				if (mXmlParseCallback != null) {
					mXmlParseCallback.onDocumentStart();
				}
				break;
			case XmlPullParser.START_TAG:
				if (mXmlParseCallback != null) {
					mXmlParseCallback.onTagStart(mPullParser.getName());
					// readText moved on to the end tag
					if (mPullParser.getEventType() == XmlPullParser.END_TAG) {
						mXmlParseCallback.onTagEnd(mPullParser.getName());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (mXmlParseCallback != null) {
					mXmlParseCallback.onTagEnd(mPullParser.getName());
				}
				break;
			default:
				break;
			}
			eventType = mPullParser.next();
		}
		if (mXmlParseCallback != null) {
			mXmlParseCallback.onDocumentEnd();
		}
	}

	/**
	 * The text of the current start tag; the parser is then on its end tag.
	 */
	public String readText() throws XmlPullParserException, IOException {
		return mPullParser.nextText();
	}

	/**
	 * The value of an attribute of the current start tag, or null.
	 */
	public String getAttValue(String att) {
		// A null namespace matches the attribute by its name alone.
		return mPullParser.getAttributeValue(null, att);
	}

	/**
	 * The attribute values of the current start tag when it is the given tag.
	 */
	public ArrayList<String> getAttributes(String tag) throws XmlPullParserException, IOException {
		ArrayList<String> list = new ArrayList<String>();
		// Empty unless the parser sits on a START_TAG of this name; values keep document order and
		// lose their names.
		if (mPullParser.getEventType() == XmlPullParser.START_TAG && tag != null
				&& tag.equals(mPullParser.getName())) {
			for (int i = 0; i < mPullParser.getAttributeCount(); i++) {
				list.add(mPullParser.getAttributeValue(i));
			}
		}
		return list;
	}

	public interface XmlParseCallback {
		void onTagStart(String tag);

		void onTagEnd(String tag);

		void onDocumentStart();

		void onDocumentEnd();
	}
}
