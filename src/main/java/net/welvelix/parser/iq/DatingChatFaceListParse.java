/*
 * Builds a list of chat faces. Each item element under a result becomes a ChatFace with its fileid
 * and name, appended in document order. When the document ends the list goes to the listener, if
 * one is set.
 */
package net.welvelix.parser.iq;

import java.util.ArrayList;

import net.dalrira.ChatFace;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class DatingChatFaceListParse extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {

	final private String TAG = "DatingChatFaceListParse";

	private ArrayList<ChatFace> arrayList;
	private ChatFace chatFace;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener reqListener)
			throws Exception {
		// The base setup runs first. The type, listener and list are then assigned again here, so
		// they hold this call's values whatever the base call set.
		super.parseIQPackage(packact, stream, reqListener);
		mIqType = packact.getType();
		this.mListener = reqListener;
		// A new list per parse, so a list delivered earlier is not appended to.
		arrayList = new ArrayList<ChatFace>();
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
	}

	@Override
	public void processSetStartTag(String tag) {
	}

	@Override
	public void processGetStartTag(String tag) {
	}

	final private String ITEM_TAG = "item";

	@Override
	public void processResultStartTag(String tag) {

		if (ITEM_TAG.equals(tag)) {

			// The chatFace field is overwritten for each item; the list keeps a reference to every
			// object created.
			chatFace = new ChatFace();
			chatFace.setFileid(getAttValue("fileid"));
			chatFace.setName(getAttValue("name"));
			arrayList.add(chatFace);
		}
	}

	@Override
	public void processEndTag(String tag) {

	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {
		onCallback();
	}
	
	@Override
	protected void onCallback(){
		super.onCallback();
		if (mListener != null) {
			mListener.onJxaDatingChatFaceList(arrayList);
		}
	}

}
