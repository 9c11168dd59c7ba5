/*
 * Feeds a feedback IQ stream through its own BaseIqXmlParser, which is built with the IQ's type
 * and this object as the callback. It reads the attributes of each result tag. Nothing is stored
 * or passed to the listener, and I/O failures from the parse are only printed.
 */
package net.welvelix.parser.iq;

import java.io.IOException;
import java.util.ArrayList;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取考核反馈信息
 * 
 *
 */
public class FeedBackIQPackactParser extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback {

	private BaseIqXmlParser feedBackParser;

	@Override
	public void parseIQPackage(IQ packact, String stream,XmppListener listener) throws Exception {
		mListener = listener;
		
		// A new parser is built for each package, and processResultStartTag reads from it, so that
		// callback only works while this parser's start() is running.
		feedBackParser = new BaseIqXmlParser(stream,packact.getType(), this); 
		try {
			feedBackParser.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void processErrorStartTag(String localName) {

	}

	@Override
	public void processSetStartTag(String localName) {

	}

	@Override
	public void processGetStartTag(String localName) {

	}

	@Override
	public void processResultStartTag(String localName) {
		new ArrayList<String>();
		try {
			// The returned attributes are not kept; XML and I/O errors are printed and the
			// callback returns normally.
			feedBackParser.getAttributes(localName);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void processEndTag(String localName) {

	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {
	}

}
