/*
 * Reads a dating-profile IQ result into one DatingProfile and hands it to the listener at document
 * end. The self and partner elements switch whether the following height, bodytype, warestyle,
 * character and taste texts fill the user's own fields or the expected-partner fields. The other
 * callbacks do nothing.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.datingmatches.pojo.DatingProfile;

import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class RequestMyDatingProfileParser extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback {
	private final String HEIGHT_TAG = "height";
	private final String BODYTYPE_TAG = "bodytype";
	private final String WARESTYLE_TAG = "warestyle";
	private final String CHARACTER_TAG = "character";
	private final String TASTE_TAG = "taste";

	private final String SELF_TAG = "self";
	private final String PARTNER_TAG = "partner";

	private DatingProfile profile;
	/**
	 * Starts true, so field tags that appear before any self or partner element are stored as the
	 * user's own values.
	 */
	private boolean isMyself = true;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener listener)
			throws Exception {
		mListener = listener;
		profile = new DatingProfile();
		// Reset per packet so a partner section from the previous packet does not redirect the new
		// packet's leading fields to the expect* setters.
		isMyself = true;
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
		// self and partner only switch the target. Each later field element's text goes to the my*
		// or expect* setter matching that target.
		if (SELF_TAG.equals(tag)) {
			isMyself = true;
		} else if (PARTNER_TAG.equals(tag)) {
			isMyself = false;
		} else if (HEIGHT_TAG.equals(tag)) {
			if (isMyself) {
				profile.setMyHeight(readText());
			} else {
				profile.setExpectHeight(readText());
			}
		} else if (BODYTYPE_TAG.equals(tag)) {
			if (isMyself) {
				profile.setMyBodySize(readText());
			} else {
				profile.setExpectBodySize(readText());
			}
		} else if (WARESTYLE_TAG.equals(tag)) {
			if (isMyself) {
				profile.setMyWareStyle(readText());
			} else {
				profile.setExpectWareStyle(readText());
			}
		} else if (CHARACTER_TAG.equals(tag)) {
			if (isMyself) {
				profile.setMyNature(readText());
			} else {
				profile.setExpectNature(readText());
			}
		} else if (TASTE_TAG.equals(tag)) {
			if (isMyself) {
				profile.setMyFoodTaste(readText());
			} else {
				profile.setExpectFoodTaste(readText());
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
		// The profile is delivered even if no field tags matched, in which case it is the freshly
		// created DatingProfile.
		if (null != mListener) {
			mListener.onJxaGetMyDatingProfile(profile);
		}
	}

}
