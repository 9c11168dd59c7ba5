package net.welvelix.parser.iq;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.User;
import net.dalrira.Voiceintro;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

/**
 * Parses partner elements into users and reports them with the error code as an
 * XMPP_NEW_XIEHOU_EVENT.
 */
public class RequestMultiDatingPartnerParser extends BaseIQParser2 implements
		IQParseEventHandler.IQXmlParseEventCallback {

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
	public void parse(IQ iq, String subNameSpace, XmppEventListener2 l) {
		this.resultCode = 0;
		this.eventListener = l;
		// The old list is emptied before it is replaced, so any listener still holding the
		// previous event's list sees it become empty.
		if (partners != null) {
			partners.clear();
			partners = null;
		}
		partners = new ArrayList();
		runParser(iq, subNameSpace, this);
	}

	@Override
	public void onTag(String attributeName) {
		if (attributeName.equals("error")) {
			String code = getAttribute("code");
			// A missing or non-numeric code defaults to 0, the same value as success.
			resultCode = NumericUtils.toInt(code, 0);
		}
	}

	@Override
	public void onAttribute(String attributeName) {

	}

	@Override
	public void onText(String value) {

	}

	@Override
	public void onElementStart(String elementName) {
		if (elementName.equals("partner")) {
			User partner = new User();
			partner.setJid(getAttribute(jidTag));
			partner.setIntro(getAttribute(introTag));
			partner.setPhoto(getAttribute(photoTag));
			partner.setNick(getAttribute(nickTag));
			partner.setSex(getAttribute(sexTag));
			partner.setBirthday(getAttribute(birthdayTag));
			partner.setHallOfFame(getAttribute(hallOfFameTag));
			// Star and VIP levels default to 0 when absent or malformed, while the other fields
			// stay raw strings and may be null.
			partner.setStarLevel(NumericUtils.toInt(getAttribute(starLevelTag), 0));
			partner.setVipLevel(NumericUtils.toInt(getAttribute(vipLevelTag), 0));
			partner.setSignature(getAttribute("sig"));
			// Every partner gets a Voiceintro object, even when the URL attribute is missing, so
			// listeners need not check for a null voice intro.
			Voiceintro voiceIntro = new Voiceintro();
			voiceIntro.setUrl(getAttribute(voiceIntroTag));
			partner.setVoiceIntro(voiceIntro);
			// The level attribute goes into the protect record, not a profile level field.
			partner.getProtectRecord().setRecordLevel(NumericUtils.toInt(getAttribute("level"), 0));
			partners.add(partner);
		}
	}

	@Override
	public void onElementEnd(String elementName) {

	}

	@Override
	public void onDocumentStart() {

	}

	@Override
	public void onDocumentEnd() {
		onParseFinished();
	}

	@Override
	protected void onParseFinished() {
		super.onParseFinished();
		if (eventListener != null) {
			ALXmppEvent evt = new ALXmppEvent(
					ALXmppEventType.XMPP_NEW_XIEHOU_EVENT);
			evt.setList(partners);
			evt.setErrorCode(resultCode);
			eventListener.onEvent(evt);
		}
	}
}
