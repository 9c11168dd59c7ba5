/*
 * Parses a forbidden-word IQ into either a list of words or a version string and posts one event
 * to an XmppEventListener2. parseIQPackage clears the code, the word list and the version before
 * startParse runs. Word tags under a result add their text, a version tag under a set stores its
 * text, and the end of the document fires onCallback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * 关键字，存，更新 parser
 */
public class ForbiddenWordParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback{

	private ArrayList<String> words;
	/**
	 * This is non-null only once a version tag has been read, and onCallback uses it to choose the
	 * event type.
	 */
	private String version;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
		code = 0;
		mListener = listener;
		words = null;
		words = new ArrayList<String>();
		version = null;
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String localName) {
		if (localName.equals("error")) {
			String codeStr = getAttValue("code");
			// A missing or non-numeric code becomes 0.
			code = NumericUtils.parseInt(codeStr, 0);
		}
	}

	@Override
	public void processSetStartTag(String localName) {
		
		if("version".equals(localName)){
			
			version = readText();			
		}
	}

	@Override
	public void processGetStartTag(String localName) {
		
	}

	@Override
	public void processResultStartTag(String localName) {
		
		if(localName.equals("word")){

			String content = readText();
			words.add(content);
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
		onCallback();
	}

	@Override
	protected void onCallback() {
		super.onCallback();
		if (mListener != null) {
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_FORBIDDEN_WORD);
			event.setResponseCode(code);

			// When a version is present, the event becomes XMPP_FORBIDDEN_WORD_UPDATE and carries
			// only the version text. Otherwise it carries the word list, which is empty if no word
			// tags came.
			if(version != null){

				event.setType(ALXmppEventType.XMPP_FORBIDDEN_WORD_UPDATE);				
				event.setStrData1(version);
			}else{

				event.setData(words);
			}
			mListener.onNewXmppEventPostRequest(event);
		}
	}	
}
