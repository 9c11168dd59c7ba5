/*
 * Adapts BaseXmlParser callbacks to IQ-aware ones. It is built with a parser, an IQ type and an
 * IQXmlParseEventCallback, and routes each start tag to the callback method that matches that
 * type. End tags and the document start and end reach the callback whatever the type. The text and
 * attribute helpers read from the same parser at its current position, so they only make sense
 * while a tag event is being handled.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import net.calnovan.IQType;
import net.dorroria.BaseXmlParser;

import org.xmlpull.v1.XmlPullParserException;

public class IQParseEventHandler implements BaseXmlParser.XmlParseCallback {

	private BaseXmlParser mParser;
	private IQType mType;
	private IQXmlParseEventCallback mCallback;
	public IQParseEventHandler(BaseXmlParser parser, IQType type, IQXmlParseEventCallback callback) {
		super();
		this.mParser = parser;
		this.mType = type;
		this.mCallback = callback;
	}
	
	public void setIQParseEventCallback(IQXmlParseEventCallback callback){
		this.mCallback = callback;
	}
	
	/**
	 * The startTag argument is not used. Text comes from the parser's current position, and null
	 * is returned if reading throws.
	 */
	public String processText(String startTag) {
		String text = null;
		try {
			text = mParser.readText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
	
	public String getAttValue(String att) {
		// Null or empty attribute names are rejected with IllegalArgumentException before they
		// reach the parser.
		if (TextUtils.isEmpty(att)) {
			throw new IllegalArgumentException("att should not null");
		}
		return mParser.getAttValue(att);
	}

	/**
	 * Returns null when the parser raises an XML or IO error, so callers have to check for null.
	 */
	public ArrayList<String> getAttributes(String tag) {
		ArrayList<String> attributes = null;
		try {
			attributes = mParser.getAttributes(tag);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return attributes;
	}
	
	public void startParse() throws XmlPullParserException, IOException {
		mParser.startParse();
	}
	
	@Override
	public void onTagStart(String tag) {
		
		// Only start tags are dispatched by IQ type. A type outside these four cases, or a missing
		// callback, drops the tag without notice.
		switch(mType){
			case ERROR:{
				if(mCallback != null){
					mCallback.processErrorStartTag(tag);
				}
				break;
			}
			case GET:{
				if(mCallback != null){
					mCallback.processGetStartTag(tag);
				}
				break;
			}
			case SET:{
				if(mCallback != null){
					mCallback.processSetStartTag(tag);
				}
				break;
			}
			case RESULT:{
				if(mCallback != null){
					mCallback.processResultStartTag(tag);
				}
				break;
			}
		
		
		}
		
	}

	@Override
	public void onTagEnd(String tag) {
		if(mCallback != null){
			mCallback.processEndTag(tag);
		}
	}

	@Override
	public void onDocumentStart() {
		if(mCallback != null){
			mCallback.processStartDocument();
		}
	}

	@Override
	public void onDocumentEnd() {
		if(mCallback != null){
			mCallback.processEndDocument();
		}
	}
	
	public static interface IQXmlParseEventCallback{
		
		public void processErrorStartTag(String tag);
		
		public void processSetStartTag(String tag);
		
		public void processGetStartTag(String tag);
		
		public void processResultStartTag(String tag);
		
		public void processEndTag(String tag);
		
		public void processStartDocument();
		
		public void processEndDocument();
	}

}
