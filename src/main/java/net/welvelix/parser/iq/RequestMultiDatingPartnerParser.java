/*
 * Builds a User for each partner element of a result IQ and posts the list with the response code
 * as an XMPP_NEW_XIEHOU_EVENT event when the document ends. parseIQPackage resets the inherited
 * code field and the mListener, and replaces the partner list before the parse starts.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.User;
import net.dalrira.Voiceintro;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class RequestMultiDatingPartnerParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {

	/**
	 * Attribute names read from each partner element.
	 */
	private final String introTag = "intro";
	private final String photoTag = "photo";
	private final String jidTag = "jid";
	private final String nickTag = "nick";
	private final String sexTag = "sex";
	private final String birthdayTag = "birthday";
	private final String hallOfFameTag = "halloffame";
	private final String vipLevelTag = "viplevel";
	private final String voiceIntroTag = "voiceintronewurl";
	private final String starLevelTag = "starlevel";

	private ArrayList partners;

	@Override
	public void parseIQPackage(IQ iq, String subNameSpace, XmppEventListener2 l) {
		this.code = 0;
		this.mListener = l;
		// The old list is replaced, not emptied, so a listener still holding the previous event's
		// list keeps it.
		if (partners != null) {
			partners = null;
		}
		partners = new ArrayList();
		startParse(iq, subNameSpace, this);
	}

	@Override
	public void processErrorStartTag(String attributeName) {
		if (attributeName.equals("error")) {
			// The local code shadows the field, so this.code is needed to store the parsed value;
			// a missing or non-numeric code gives 0.
			String code = getAttValue("code");
			this.code = NumericUtils.toInt(code, 0);
		}
	}

	@Override
	public void processSetStartTag(String attributeName) {

	}

	@Override
	public void processGetStartTag(String value) {

	}

	@Override
	public void processResultStartTag(String elementName) {
		if (elementName.equals("partner")) {
			User partner = new User();
			partner.setJid(getAttValue(jidTag));
			partner.setIntroduceUrl(getAttValue(introTag));
			partner.setImageFileId(getAttValue(photoTag));
			partner.setNick(getAttValue(nickTag));
			partner.setSex(getAttValue(sexTag));
			partner.setBirthday(getAttValue(birthdayTag));
			partner.setHalloffame(getAttValue(hallOfFameTag));
			// The starlevel attribute feeds setFamouslevel; it and viplevel fall back to 0 when
			// missing or not a number.
			partner.setFamouslevel(NumericUtils.toInt(getAttValue(starLevelTag), 0));
			partner.setViplevel(NumericUtils.toInt(getAttValue(vipLevelTag), 0));
			partner.setSignature(getAttValue("sig"));
			// The voice URL is wrapped in a new Voiceintro for each partner, so partners never
			// share one.
			Voiceintro voiceIntro = new Voiceintro();
			voiceIntro.setVoiceFileUrl(getAttValue(voiceIntroTag));
			partner.setVoiceintro(voiceIntro);
			// The level attribute (protect level) has no field in User and is not kept.
			partners.add(partner);
		}
	}

	@Override
	public void processEndTag(String elementName) {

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
			ALXmppEvent evt = new ALXmppEvent(
					ALXmppEventType.XMPP_NEW_XIEHOU_EVENT);
			evt.setData(partners);
			// The response code stays 0 unless an error element carried a numeric code.
			evt.setResponseCode(code);
			mListener.onNewXmppEventPostRequest(evt);
		}
	}
}
