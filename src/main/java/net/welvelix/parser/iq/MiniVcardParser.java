/*
 * Builds a DateRecords profile from a mini-vcard result IQ and announces it twice when parsing
 * ends. parseIQPackage resets the error code and creates a fresh record, then the base parser
 * calls back once per start tag. Most result tags copy their element text into the record, while
 * the marry tag fills the nested relation from its attributes. An error tag records its numeric
 * code. At end of document onCallback posts an XMPP_GET_MINI_VCARD event with the record and code,
 * then passes the same record to EventUtil as a chat-info event.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.newpack.util.alutils.BooleanUtils;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;

import net.dalrira.DateRecords;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class MiniVcardParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback {

	/**
	 * Fresh per packet; result tags write into it in the order they appear.
	 */
	private DateRecords dateRecords;
	
	@Override
	public void parseIQPackage(IQ packact, String from,
			final XmppEventListener2 mXmppEventListener) throws Exception {
		// Reset so that a code from an earlier error packet is not reported for this one.
		code = 0;
		this.mListener = mXmppEventListener;
		dateRecords = new DateRecords();
		startParse(packact, from, this);
		
	}

	@Override
	public void processErrorStartTag(String tag) {
		if (tag.equals("error")) {
			// A missing or non-numeric code attribute yields 0, the same value a successful packet
			// reports.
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
		
		if (tag.equals("jid")) {
			dateRecords.setJid(readText());
		} else if (tag.equals("sex")) {
			dateRecords.setSex(readText());
		} else if (tag.equals("nick")) {
			dateRecords.setNick(readText());
		} else if (tag.equals("avatar")) {
			dateRecords.setImageFileId(readText());
		} else if (tag.equals("vauthed")) {
			dateRecords.setVauthed(readText());
		} else if (tag.equals("viplevel")) {
			dateRecords.setViplevel(readText());
			// isVip is only switched on here, never off: viplevel text of 3 sets it, while 0 or
			// unparsable text leaves the record's default.
			int vip = NumericUtils.parseInt(dateRecords.getViplevel(), 0);
			if (vip > 0) {
				dateRecords.setIsVip(true);
			}
		} else if (tag.equals("starlevel")) {
			dateRecords.setStarState(NumericUtils.parseInt(readText(), 0));
			// A star level above 0 also marks the record as hall-of-fame with the string 1.
			if (dateRecords.getStarState() > 0) {
				dateRecords.setHalloffame("1");
			}

		} else if (tag.equals("famouslevel")) {
			// 忽略该字段
		} else if (tag.equals("meililevel")) {
			dateRecords.setGlobalGlmour(NumericUtils.parseInt(readText(), 0));

		} else if (tag.equals("nvshenlevel")) {
			dateRecords.setGlobalGreet(NumericUtils.parseInt(readText(), 0));

		} else if (tag.equals("birthday")) {
			dateRecords.setBirthDay(readText());
		} else if (tag.equals("favoured")) {
			dateRecords.setFavour(BooleanUtils.parse1(readText()));
		}else if (tag.equals("undisturbed")) {
			dateRecords.undisturbed = NumericUtils.parseInt(readText(),0);
		}else if (tag.equals("inblacklist")) {
			dateRecords.inblacklist = BooleanUtils.parseTrue(readText());
		}else if (tag.equals("blackme")) {
			dateRecords.blackme = BooleanUtils.parseTrue(readText());
		}

		// 结婚信息
		else if (tag.equals("marry")) {
			// Marriage data comes from the attributes of the marry element, not from its text;
			// status, level and days default to 0 when absent.
			dateRecords.getRelation().setMarryId(getAttValue("id"));
			dateRecords.getRelation().setMarStatus(
					NumericUtils.parseInt(getAttValue("status"), 0));
			dateRecords.getRelation().setMarryLevel(
					NumericUtils.parseInt(getAttValue("level"), 0));
			dateRecords.getRelation().setLoverJid(getAttValue("lover"));
			dateRecords.getRelation().setLoverAvatar(getAttValue("avatar"));
			dateRecords.getRelation().setLoverActor(getAttValue("actor"));

			dateRecords.getRelation().setApplicant(getAttValue("applicant"));
			dateRecords.getRelation().setDesc(getAttValue("desc"));
			dateRecords.getRelation().setColor(getAttValue("color"));
			dateRecords.getRelation().setDays(
					NumericUtils.parseInt(getAttValue("days"), 0));

		} else if (tag.equals("isprotect")) {
			dateRecords.setIsprotect((readText()));
		} else if (tag.equals("distance")) {
			dateRecords.setDistance(readText());
		} else if (tag.equals("online")) {
			// Only the exact lowercase text true counts as online; TRUE or 1 both give false.
			dateRecords.setIsOnline(readText().equals("true")?true:false);
		} else if (tag.equals("lastlogin")) {
			dateRecords.setLastlogin(readText());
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
		if( null != mListener ){
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.XMPP_GET_MINI_VCARD);
			event.setData(dateRecords);
			event.setResponseCode(code);
			mListener.onNewXmppEventPostRequest(event);
			
			
			EventUtil util = new EventUtil();
			// Runs only when a listener is present, because it sits inside the same null check;
			// the value 200 is passed along with the record.
			util.with(dateRecords, 200 , EventType.EVENT_GET_CHAT_INFO);
		}
	}

}
