/*
 * Parses a nearby-users IQ into LookUser objects plus a more flag and posts them as one
 * GET_NEARBY_LIST event to an XmppEventListener2. parseIQPackage makes a new list and clears the
 * flag, and startParse sends result tags back here. Each item tag becomes one user, a more tag
 * sets the flag from its text, and the end of the document fires onCallback.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import java.util.ArrayList;

import net.dalrira.LookUser;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IQ;
import net.calnovan.XmppEventListener2;

public class GetNearbyIQParser extends BaseIQParser2 implements IQParseEventHandler.IQXmlParseEventCallback{

	private final String TAG = "GetNearbyIQParser";

	private ArrayList<net.dalrira.LookUser> users;
	private boolean hasMore = false;

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppEventListener2 listener) throws Exception {
		mListener = listener;
		hasMore = false;
		users = new ArrayList<LookUser>();
		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String localName) {

	}

	@Override
	public void processSetStartTag(String localName) {

	}

	@Override
	public void processGetStartTag(String localName) {

	}

	@Override
	public void processResultStartTag(String localName) {
		if (localName.equals("item")) {
			LookUser user = new LookUser();

			user.setJid(getAttValue("jid"));
			user.setNick(getAttValue("nick"));
			user.setSex(getAttValue("sex"));
			user.setAvatar(getAttValue("avatar"));
			user.setVipLevel(getAttValue("viplev"));
			user.setWealthLevel(getAttValue("goldlevel"));
			user.setWealthLevelName(getAttValue("goldlevelname"));
			user.setAge(getAttValue("age"));
			user.setSign(getAttValue("sig"));
			user.setZodiac(getAttValue("zodiac"));
			user.setStarLevel(getAttValue("famlev"));

			// The raw distance is divided by 1000 and given a km suffix: "1500" gives "1.5km",
			// "2000" gives "2.0km", and "0" gives "0km". A null or empty value gives "Unknown",
			// and text that is not a number leaves the empty string.
			String user_distance = getAttValue("distance");
			String dis = "";
			if (!TextUtils.isEmpty(user_distance)) {
				try {
					Double d = Double.parseDouble(user_distance);
					if (d == 0) {
						dis = "0km";
					} else {
						dis = d / 1000 + "km";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				dis = "Unknown";
			}
			user.setDistance(dis);

			users.add(user);
		} else if (localName.equals("more")) {
			String more = readText();
			// Boolean.parseBoolean is true only for "true" in any letter case; anything else,
			// including null, leaves the flag false.
			hasMore = Boolean.parseBoolean(more);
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

	/**
	 * The event holds the list object itself, so the listener receives exactly the users collected
	 * during this parse.
	 */
	protected void onCallback() {
		if (mListener != null) {
			ALXmppEvent event = new ALXmppEvent(ALXmppEventType.GET_NEARBY_LIST);
			event.setResponseCode(code);
			event.setData(users);
			event.setBoolean(hasMore);
			mListener.onNewXmppEventPostRequest(event);
		}
	};

}
