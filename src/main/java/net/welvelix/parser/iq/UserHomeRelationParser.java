/*
 * Turns the result of a user relations query into one Relation object holding marriage, protector,
 * master, apprentice and Intimate data, and posts it to the listener as a GET_USER_HOME_RELATIVE
 * event. parseIQPackage creates a fresh Relation and Intimate, then startParse drives the process*
 * callbacks. User elements are sorted into the protector or apprentice list by flags raised at
 * their container start tags. When the document ends, the Intimate is attached to the Relation and
 * the result goes out through onCallback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.StringUtil;

import net.dalrira.Fellow;
import net.dalrira.Intimate;
import net.dalrira.Relation;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class UserHomeRelationParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {
	private final String CODE_TAG = "error";
	
	private Relation relation;
	private Intimate intimate;
	/**
	 * Section flags that tell processResultStartTag which list a user element belongs to.
	 */
	private boolean isProtect;
	private boolean isApprentice;
	
	@Override
	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
		// Fresh objects for each packet keep a posted Relation from being changed by the next
		// parse.
		relation = null;
		intimate = null;
		isProtect = false;
		isApprentice = false;
		
		relation = new Relation();
		intimate = new Intimate();
		
		this.mListener = listener;
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String name) {
		if (name.equals(CODE_TAG))
			code = NumericUtils.parseInt(getAttValue("code"), 0);
	}

	@Override
	public void processSetStartTag(String localName) {

	}

	@Override
	public void processGetStartTag(String localName) {

	}

	@Override
	public void processResultStartTag(String localName) {
		if("jid".equals(localName)){
			relation.setJid(readText());
		}
		else if("marry".equals(localName)){
			relation.setMarryId(getAttValue("id"));
			relation.setMarStatus(NumericUtils.parseInt(getAttValue("status"), 0));
			relation.setMarryLevel(NumericUtils.parseInt(getAttValue("level"), 0));
			// stone writes the same stone id field that the protector element's stoneid writes, so
			// whichever element comes later wins.
			relation.setStoneId(getAttValue("stone"));
			relation.setLoverJid(getAttValue("lover"));
			relation.setLoverAvatar(getAttValue("avatar"));
			relation.setLoverActor(getAttValue("actor"));
			relation.setApplicant(getAttValue("applicant"));
			relation.setDesc(getAttValue("desc"));
			relation.setColor(getAttValue("color"));
			relation.setDays(NumericUtils.parseInt(getAttValue("days"), 0));
		}
		else if("protector".equals(localName)){
			isProtect = true;
			relation.setMineProtect("true".equals(getAttValue("mine")));
			relation.setOtherProtect("true".equals(getAttValue("other")));
			relation.setStoneId(getAttValue("stoneid"));
			relation.setStoneLevel(NumericUtils.parseInt(getAttValue("protectlev"), 0));
			relation.setStoneStatus(NumericUtils.parseInt(getAttValue("stonestate"), 0));
			relation.setProtectThis("true".equals(getAttValue("protectto")));
		}
		else if("user".equals(localName)){
					// The protector test comes first, so while protector is open a user element
					// always becomes a protector; with neither flag set, the element is skipped.
					if(isProtect){
						User u = new User();
						Relation r=new Relation();
							u.setJid(getAttValue("jid"));
							u.setLarge_avatar(getAttValue("avatar"));
							r.setLevel(NumericUtils.parseInt(getAttValue("level"),0));
							r.setProtectDays(NumericUtils.parseInt(getAttValue("days"), 0));
							u.setRelation(r);
							// The level is kept both on the per-user Relation and in protectLevel.
							u.protectLevel = NumericUtils.parseInt(getAttValue("level"), 0);
							relation.getProtectorList().add(u);
					}else if(isApprentice){
						User u = new User();
						u.setJid(getAttValue("jid"));
						u.setLarge_avatar(getAttValue("avatar"));
						relation.getApprentice().add(u);
					}
		}
		else if("master".equals(localName)){
			relation.setMasterJid(getAttValue("jid"));
			relation.setMasterNickname(getAttValue("nick"));
			relation.setMasterAvatar(getAttValue("avatar"));
			String vip = getAttValue("viplevel");
			// viplevel is applied only when it is non-empty and all digits; otherwise the master
			// VIP level keeps its previous value.
			if(!StringUtil.isEmpty(vip) && vip.matches("\\d*"))
				relation.setMasterViplevel(NumericUtils.parseInt(vip,0));
			relation.setMasterHalloffame(getAttValue("halloffame"));
			relation.setMasterStarState(NumericUtils.parseInt(getAttValue("starlevel"),0));
			relation.setMasterBirthDay(getAttValue("birthday"));
		}else if("jiebai".equals(localName)){
			intimate.setId(getAttValue("id"));
			intimate.setName(getAttValue("name"));
			intimate.setStatus(getAttValue("status"));
			intimate.setCallName(getAttValue("callname"));
			intimate.setIsMeJoin(NumericUtils.parseInt(getAttValue("ismejoin"),0));
		}else if("fellow".equals(localName)){
			Fellow fellow  = new Fellow();
			fellow.setAvatar(getAttValue("avatar"));
			fellow.setIsJoin(NumericUtils.parseInt(getAttValue("isjoin"),0));
			// Fellows are added to the shared Intimate in document order.
			intimate.getFellows().add(fellow);
		}else if("apprentice".equals(localName)){
			isApprentice = true;
		}
	}

	@Override
	public void processEndTag(String tag) {
		if("protector".equals(tag)){
			isProtect = false;
		}
	}

	@Override
	public void processStartDocument() {
		
	}

	@Override
	public void processEndDocument() {
		// The Intimate is attached only here, so the listener receives it together with the
		// Relation.
		relation.setIntimate(intimate);
		onCallback();
	}
	
	@Override
	protected void onCallback(){
		super.onCallback();
		if (mListener != null) {
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_USER_HOME_RELATIVE);
			event.setResponseCode(code);
			event.setData(relation);
			mListener.onNewXmppEventPostRequest(event);
		}
	}
}
