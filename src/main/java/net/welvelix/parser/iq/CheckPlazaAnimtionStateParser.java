/*
 * Reads a plaza animation state made of group, orgid and ani from the result's child elements. At
 * document end the three values go straight to the listener as separate arguments.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class CheckPlazaAnimtionStateParser extends BaseIQParser implements
		IQParseEventHandler.IQXmlParseEventCallback {

	final private String TAG = "CheckPlazaAnimtionStateParser";
	private String group;
	private String orgid;
	private int ani;

	public CheckPlazaAnimtionStateParser() {
		
	}

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener reqListener)
			throws Exception {
		this.mListener = reqListener;
		
		// Defaults for each parse are empty strings and -1 for ani. That lets the receiver tell a
		// missing ani element (-1) apart from one whose text failed to parse.
		group = "";
		orgid = "";
		ani = -1;
		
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

	@Override
	public void processResultStartTag(String tag) {
		if(tag.equals("group")){
			group = readText();
		}else if(tag.equals("orgid")){
			orgid = readText();
		}else if(tag.equals("ani")){
			// Unreadable text such as "abc" is parsed with 0 as the second argument, not the -1
			// default set before parsing.
			ani = NumericUtils.parseInt(readText(), 0);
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
		if(mListener!=null){
			mListener.onJxaGetPlazaAnimtionState(group, orgid, ani);
		}
	}
}
