/*
 * Builds a MyVcard from a result IQ and, once the document ends, posts it with the error code as a
 * MAIN_MY event. Besides filling the new MyVcard, the user_attr and avatar tags also copy gold,
 * jindou and the avatar into the shared App.myVcard when it exists. That global profile therefore
 * changes as a side effect of parsing. Each parse resets the code and creates a fresh MyVcard.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.Exp;
import net.dalrira.GoldLevels;
import net.dalrira.MyVcard;
import net.dalrira.UserAttr;
import net.dalrira.Vauthed;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class MainMyvcardParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

	
	
	/**
	 * New for each parse; the posted event holds this object.
	 */
	private MyVcard myVcard;
	
	@Override
	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
		code = 0;
		mListener = listener;
		myVcard = new MyVcard();
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
		if(tag.equals("error")){
			code = NumericUtils.parseInt(getAttValue("code"), 0);
		}
	}

	@Override
	public void processSetStartTag(String tag) {
		
	}

	@Override
	public void processGetStartTag(String tag) {
		
	}

	@Override
	public void processResultStartTag(String tag) {
		if("photo".equals(tag)){
			myVcard.setPhotoCount(getAttValue("count"));
		}else if("user_attr".equals(tag)){
			UserAttr userAttr = new UserAttr();
			userAttr.setGold(getAttValue("gold"));
			userAttr.setJindou(getAttValue("jindou"));
			userAttr.setViplevel(getAttValue("viplevel"));
			
			myVcard.setUserAttr(userAttr);
			
			// Only gold and jindou reach the shared vcard, as its gold and yuanbao. viplevel stays
			// in this reply's UserAttr.
			if (App.myVcard != null){
				App.myVcard.setMyGold(userAttr.getGold());
				App.myVcard.setMyYuanbao(userAttr.getJindou());
			}
			
		}else if("vauthed".equals(tag)){
			Vauthed vauthed = new Vauthed();
			// -1 is passed as the default for index, while exp's cur and next use 0.
			vauthed.setIndex(NumericUtils.parseInt(getAttValue("index"), -1));
			vauthed.setUrl(getAttValue("url"));
			
			myVcard.setVauthed(vauthed);
		}else if("nick".equals(tag)){
			myVcard.setNick(readText());
		}else if("goldlevels".equals(tag)){
			GoldLevels goldLevels = new GoldLevels();
			goldLevels.setGoldLevel(getAttValue("goldlevel"));
			goldLevels.setCostGold(getAttValue("costgold"));
			goldLevels.setGoldLevelName(getAttValue("goldlevelname"));
			goldLevels.setNextGold(getAttValue("nextgold"));
			
			myVcard.setLevels(goldLevels);
		}else if("exp".equals(tag)){
			Exp exp = new Exp();
			exp.setCur(NumericUtils.parseInt(getAttValue("cur"), 0));
			exp.setNext(NumericUtils.parseInt(getAttValue("next"), 0));
			exp.setLevel(getAttValue("level"));
			
			myVcard.setExp(exp);
		}else if("glamour".equals(tag)){
			myVcard.setGlamour(readText());
		}else if("avatar".equals(tag)){
			myVcard.setAvatar(readText());
			// The one avatar string is written to both the small and the large avatar of the
			// shared vcard.
			if (App.myVcard != null){
				App.myVcard.setSmall_avatar(myVcard.getAvatar());
				App.myVcard.setLarge_avatar(myVcard.getAvatar());
			}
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
	protected void onCallback() {
		super.onCallback();
		
		if(mListener != null){
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.MAIN_MY);
			event.setResponseCode(code);
			event.setData(myVcard);
			
			mListener.onNewXmppEventPostRequest(event);
		}
	}

}
